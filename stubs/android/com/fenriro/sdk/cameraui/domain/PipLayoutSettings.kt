// Stand-in for the video-editor SDK (not served by any registry): a picture-in-picture layout of
// the camera screen and the changes (actions) it accepts; an action gives a new layout.
package com.fenriro.sdk.cameraui.domain

import com.fenriro.sdk.core.pip.params.PiPParamsComposition

interface PipLayoutAction

interface PipLayoutSettings {
    val composition: PiPParamsComposition

    fun handleAction(action: PipLayoutAction): PipLayoutSettings
}
