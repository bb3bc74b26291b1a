/*
 * Returns the format of the first track whose MIME type starts with mimePrefix. It returns null
 * when no track matches or the source cannot be opened. A track with no MIME type counts as an
 * empty string, so it never matches a non-empty prefix.
 */
package com.fenriro.sdk.ve.ext

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri

import java.io.IOException

fun Uri.getMediaFormat(context: Context, mimePrefix: String = "video/"): MediaFormat? {
    val extractor = MediaExtractor()
    return try {
        extractor.setDataSource(context, this, null)
        (0 until extractor.trackCount).firstNotNullOfOrNull {
            extractor.getTrackFormat(it).takeIf { mediaFormat ->
                (mediaFormat.getString(MediaFormat.KEY_MIME) ?: "").startsWith(mimePrefix)
            }
        }
    } catch (e: IOException) {
        null
    } finally {
        // Runs on every path, including failure, so the extractor is always released.
        extractor.release()
    }
}
