// Stand-in for the video-editor SDK (not served by any registry): the time span of an effect on the
// timeline, as start and end positions in two forms: range index (window) with the time inside that
// range, and total timeline position in ms. An effect whose end is not set yet (still being
// recorded) has the end total NOT_FINISHED.
package com.fenriro.sdk.ve.effects

import com.fenriro.sdk.ve.domain.TimeBundle

open class BaseTimedEffect(
    val startWindow: Int,
    val startTime: Int,
    val startTotal: Long,
    val endWindow: Int,
    val endTime: Int,
    val endTotal: Long
) {

    val isNotFinished: Boolean
        get() = endTotal == NOT_FINISHED

    /**
     * Whether [timeBundle] lies within the span, both ends included. Positions compare by window
     * first and then by the time inside the window.
     */
    fun isIncludesIn(timeBundle: TimeBundle): Boolean {
        val afterStart = timeBundle.window > startWindow ||
            (timeBundle.window == startWindow && timeBundle.time >= startTime)
        val beforeEnd = isNotFinished || timeBundle.window < endWindow ||
            (timeBundle.window == endWindow && timeBundle.time <= endTime)
        return afterStart && beforeEnd
    }

    override fun toString(): String =
        " start=($startWindow, $startTime, $startTotal) end=($endWindow, $endTime, $endTotal)"

    companion object {
        const val NOT_FINISHED = -1L
    }
}
