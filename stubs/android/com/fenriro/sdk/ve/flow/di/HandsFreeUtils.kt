// Stand-in for the video-editor SDK (not served by any registry): durations of the camera's hands-free
// (timer) recording: the countdown and the longer recording it allows.
package com.fenriro.sdk.ve.flow.di

object HandsFreeUtils {
    const val HANDS_FREE_TIMER_DURATION_MILLIS = 3_000L
    const val HANDS_FREE_LONG_TIMER_DURATION = 10_000L
}
