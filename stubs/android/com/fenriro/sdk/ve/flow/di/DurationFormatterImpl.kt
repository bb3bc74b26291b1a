// Stand-in for the video-editor SDK (not served by any registry): formats a duration in ms as minutes
// and seconds ("1:05"), or, when it is shorter than shortDurationMs, as seconds with tenths ("2.5s").
package com.fenriro.sdk.ve.flow.di

import com.fenriro.sdk.core.data.DurationFormatter
import java.util.Locale
import java.util.concurrent.TimeUnit

internal class DurationFormatterImpl(private val shortDurationMs: Long) : DurationFormatter() {

    override fun format(durationMs: Long): String {
        val ms = durationMs.coerceAtLeast(0)
        return if (ms < shortDurationMs) {
            String.format(Locale.US, "%.1fs", ms / 1000f)
        } else {
            val minutes = TimeUnit.MILLISECONDS.toMinutes(ms)
            val seconds = TimeUnit.MILLISECONDS.toSeconds(ms) % 60
            String.format(Locale.US, "%d:%02d", minutes, seconds)
        }
    }
}
