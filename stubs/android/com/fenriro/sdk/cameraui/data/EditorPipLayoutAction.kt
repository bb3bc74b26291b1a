// Stand-in for the video-editor SDK (not served by any registry): the changes the editor's
// picture-in-picture layouts accept.
package com.fenriro.sdk.cameraui.data

import com.fenriro.sdk.cameraui.domain.PipLayoutAction

sealed class EditorPipLayoutAction : PipLayoutAction {
    /** Swaps the camera and the picture-in-picture video left for right. */
    object SwitchHorizontal : EditorPipLayoutAction()
}
