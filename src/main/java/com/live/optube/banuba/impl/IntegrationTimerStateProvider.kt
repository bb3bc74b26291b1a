package com.live.optube.banuba.impl

import android.view.View
import com.fenriro.sdk.cameraui.data.CameraTimerStateProvider
import com.fenriro.sdk.cameraui.data.TimerEntry

/**
 * The camera offers the timer, and it opens with no countdown set.
 */
class IntegrationTimerStateProvider : CameraTimerStateProvider {
    override val supportsTimer: Boolean = true

    override fun getInitialState(timerView: View): TimerEntry {
        timerView.isActivated = false
        return TimerEntry(0)
    }
}
