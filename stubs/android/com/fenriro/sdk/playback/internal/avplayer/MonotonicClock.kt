// Stand-in for the video-editor SDK (not served by any registry): the clock the SDK's own player schedules frames by.
package com.fenriro.sdk.playback.internal.avplayer

import android.os.SystemClock

internal object MonotonicClock {
    /**
     * Microseconds since boot, never going back.
     */
    val currentMonoUs: Long
        get() = SystemClock.elapsedRealtimeNanos() / 1000L
}
