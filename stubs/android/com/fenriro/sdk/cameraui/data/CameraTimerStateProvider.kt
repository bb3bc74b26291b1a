// Stand-in for the video-editor SDK (not served by any registry): whether the camera offers a timer
// and the timer state it opens with.
package com.fenriro.sdk.cameraui.data

import android.view.View

interface CameraTimerStateProvider {
    val supportsTimer: Boolean

    /** The state to start with, given the timer button; null keeps the current state. */
    fun getInitialState(timerView: View): TimerEntry?
}
