// Stand-in for the video-editor SDK (not served by any registry): names recorded files after the
// moment they are made, so that sorting the names sorts the files by age.
package com.fenriro.sdk.core.media

import android.net.Uri
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MediaFileNameHelper {

    /**
     * E.g. "20240131_154501_123".
     */
    fun generateTimestampName(): String =
        SimpleDateFormat(TIMESTAMP_PATTERN, Locale.US).format(Date())

    /**
     * Oldest first, by file name.
     */
    fun sortInHistoricalOrder(uris: Array<Uri>): List<Uri> =
        uris.sortedBy { it.lastPathSegment.orEmpty() }

    private companion object {
        const val TIMESTAMP_PATTERN = "yyyyMMdd_HHmmss_SSS"
    }
}
