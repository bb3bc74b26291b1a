// Stand-in for the video-editor SDK (not served by any registry): the editor's picture-in-picture
// layouts of the camera screen: side by side (which side can be swapped), or the video in a box of
// pipSize below topLimit ("react"). The composition itself is the renderer's business; every
// layout asks it for its default two-source composition.
package com.fenriro.sdk.cameraui.data

import android.content.Context
import android.util.Size
import com.fenriro.sdk.cameraui.domain.PipLayoutAction
import com.fenriro.sdk.cameraui.domain.PipLayoutSettings
import com.fenriro.sdk.core.pip.params.PiPParamsComposition

sealed class EditorPipLayoutSettings : PipLayoutSettings {

    override val composition: PiPParamsComposition
        get() = PiPParamsComposition.DEFAULT_2

    data class LeftRight(
        val isMirrorEnabled: Boolean,
        val availableActions: List<PipLayoutAction>,
        val isSwitched: Boolean = false
    ) : EditorPipLayoutSettings() {
        override fun handleAction(action: PipLayoutAction): PipLayoutSettings =
            if (action == EditorPipLayoutAction.SwitchHorizontal && action in availableActions) {
                copy(isSwitched = !isSwitched)
            } else {
                this
            }
    }

    data class React(
        val context: Context,
        val pipSize: Size,
        val topLimit: Float
    ) : EditorPipLayoutSettings() {
        override fun handleAction(action: PipLayoutAction): PipLayoutSettings = this
    }
}
