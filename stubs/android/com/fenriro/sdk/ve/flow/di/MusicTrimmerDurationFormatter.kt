// Stand-in for the video-editor SDK (not served by any registry): durations in the music trimmer, as
// minutes, seconds and tenths ("0:12.4").
package com.fenriro.sdk.ve.flow.di

import com.fenriro.sdk.core.data.DurationFormatter
import java.util.Locale
import java.util.concurrent.TimeUnit

internal class MusicTrimmerDurationFormatter : DurationFormatter() {

    override fun format(durationMs: Long): String {
        val ms = durationMs.coerceAtLeast(0)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(ms)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(ms) % 60
        val tenths = ms % 1000 / 100
        return String.format(Locale.US, "%d:%02d.%d", minutes, seconds, tenths)
    }
}
