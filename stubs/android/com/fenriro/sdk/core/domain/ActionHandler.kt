// Stand-in for the video-editor SDK (not served by any registry): lets at most one click through
// per interval, so a fast double tap on a button acts once. Times are SystemClock.elapsedRealtime()
// milliseconds.
package com.fenriro.sdk.core.domain

import android.os.SystemClock
import android.view.View

interface ActionHandler {
    val isLastTimeClickGreaterInterval: Boolean

    fun setLastTimeClicked(timeMs: Long)

    fun onActionPerIntervalClick(view: View, onClick: (view: View) -> Unit)
}

class ActionPerIntervalHandler : ActionHandler {

    private var lastTimeClickedMs = 0L

    override val isLastTimeClickGreaterInterval: Boolean
        get() = SystemClock.elapsedRealtime() - lastTimeClickedMs > INTERVAL_MS

    override fun setLastTimeClicked(timeMs: Long) {
        lastTimeClickedMs = timeMs
    }

    /**
     * A click within the interval after the last accepted one is dropped.
     */
    override fun onActionPerIntervalClick(view: View, onClick: (view: View) -> Unit) {
        if (isLastTimeClickGreaterInterval) {
            setLastTimeClicked(SystemClock.elapsedRealtime())
            onClick(view)
        }
    }

    private companion object {
        const val INTERVAL_MS = 500L
    }
}
