// Stand-in for the video-editor SDK (not served by any registry): checks that a picked audio track
// can be used: the file is readable and long enough.
package com.fenriro.sdk.core.data

import android.net.Uri
import com.fenriro.sdk.core.media.DurationExtractor
import java.io.IOException

enum class TrackDataValidationResult {
    ACCEPTABLE,
    NOT_READABLE,
    TOO_SHORT
}

interface TrackDataValidator {
    fun isValid(trackData: TrackData): Boolean

    fun validateByUri(uri: Uri, minDurationMs: Long): TrackDataValidationResult
}

/**
 * Reads the track's duration from its file: an unreadable file is NOT_READABLE, one shorter than
 * minDurationMs (or empty) is TOO_SHORT.
 */
class TrackDataValidatorImpl(private val durationExtractor: DurationExtractor) : TrackDataValidator {

    override fun isValid(trackData: TrackData): Boolean =
        validateByUri(trackData.localUri, 0L) == TrackDataValidationResult.ACCEPTABLE

    override fun validateByUri(uri: Uri, minDurationMs: Long): TrackDataValidationResult {
        val path = uri.path ?: return TrackDataValidationResult.NOT_READABLE
        val durationMs = try {
            durationExtractor.extractDurationMilliSec(path)
        } catch (e: IOException) {
            return TrackDataValidationResult.NOT_READABLE
        } catch (e: IllegalArgumentException) {
            return TrackDataValidationResult.NOT_READABLE
        }
        return if (durationMs <= 0L || durationMs < minDurationMs) {
            TrackDataValidationResult.TOO_SHORT
        } else {
            TrackDataValidationResult.ACCEPTABLE
        }
    }
}
