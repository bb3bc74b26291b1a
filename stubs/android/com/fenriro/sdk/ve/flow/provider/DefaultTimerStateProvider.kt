// Stand-in for the video-editor SDK (not served by any registry): the camera without a countdown
// timer, so it has no initial timer state.
package com.fenriro.sdk.ve.flow.provider

import android.view.View
import com.fenriro.sdk.cameraui.data.CameraTimerStateProvider
import com.fenriro.sdk.cameraui.data.TimerEntry

class DefaultTimerStateProvider : CameraTimerStateProvider {
    override val supportsTimer: Boolean = false

    override fun getInitialState(view: View): TimerEntry? = null
}
