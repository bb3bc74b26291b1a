// Stand-in for the video-editor SDK (not served by any registry): converts between positions on the
// whole timeline of a list of video ranges (total ms) and positions inside one range (TimeBundle).
// Each range takes its played part (playToMs - playFromMs) on the timeline.
package com.fenriro.sdk.ve.ext

import com.fenriro.sdk.ve.domain.TimeBundle
import com.fenriro.sdk.ve.domain.VideoRecordRange

class DurationHelper {

    var videoRanges: List<VideoRecordRange> = emptyList()

    val totalDuration: Long
        get() = videoRanges.sumOf { it.providePlaybackDurationMs() }

    @JvmName("updateVideoRanges")
    fun setVideoRanges(ranges: List<VideoRecordRange>) {
        videoRanges = ranges
    }

    /**
     * Timeline length of the ranges before [window]; e.g. ranges of 3000 and 2000 ms give 0, 3000
     * and 5000 for windows 0, 1 and 2.
     */
    fun calculateDurationTillWindow(window: Int): Long =
        videoRanges.take(window.coerceAtLeast(0)).sumOf { it.providePlaybackDurationMs() }

    fun getTotalPositionFromWindowPosition(window: Int, time: Int): Int =
        (calculateDurationTillWindow(window) + time).toInt()

    fun getPositionMsFromTimeBundle(timeBundle: TimeBundle): Int =
        getTotalPositionFromWindowPosition(timeBundle.window, timeBundle.time)

    /**
     * The range holding timeline position [totalPosition] and the time inside it. Positions before
     * the start map to the start of the first range, positions past the end to the end of the last.
     */
    fun getTimeBundleFromTotalPosition(totalPosition: Int): TimeBundle {
        val position = totalPosition.coerceAtLeast(0).toLong()
        var rangeStart = 0L
        videoRanges.forEachIndexed { index, range ->
            val duration = range.providePlaybackDurationMs()
            if (position < rangeStart + duration) {
                return TimeBundle(index, (position - rangeStart).toInt())
            }
            rangeStart += duration
        }
        return if (videoRanges.isEmpty()) {
            TimeBundle(0, position.toInt())
        } else {
            TimeBundle(videoRanges.lastIndex, videoRanges.last().providePlaybackDurationMs().toInt())
        }
    }
}
