// Stand-in for the video-editor SDK (not served by any registry): shows a duration in minutes and
// seconds, e.g. 65_000 ms as "01:05".
package com.fenriro.sdk.core.data

import java.util.Locale
import java.util.concurrent.TimeUnit

open class DurationFormatter {
    open fun format(durationMs: Long): String {
        val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(durationMs.coerceAtLeast(0L))
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60)
    }
}
