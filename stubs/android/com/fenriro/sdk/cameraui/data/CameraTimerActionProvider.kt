// Stand-in for the video-editor SDK (not served by any registry): what a press on the camera timer
// button does. This one steps through the countdowns (off, 3 s, 10 s) and marks the button active
// while a countdown is set.
package com.fenriro.sdk.cameraui.data

import android.view.View

open class CameraTimerActionProvider(private val timerStateProvider: CameraTimerStateProvider) {

    open fun handleAction(handler: OnTimerButtonActionHandler, currentState: TimerEntry?, timerView: View) {
        if (!timerStateProvider.supportsTimer) return
        val index = COUNTDOWNS_SEC.indexOf(currentState?.value ?: 0)
        val next = TimerEntry(COUNTDOWNS_SEC[(index + 1) % COUNTDOWNS_SEC.size])
        timerView.isActivated = next.isEnabled
        handler.handleNewState(next)
    }

    private companion object {
        val COUNTDOWNS_SEC = listOf(0, 3, 10)
    }
}
