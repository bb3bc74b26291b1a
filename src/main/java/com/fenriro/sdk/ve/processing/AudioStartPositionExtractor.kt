/*
 * Reads the timestamp, in microseconds, of the first audio sample of a file path or content Uri.
 * Each public entry opens a fresh MediaExtractor and hands it to the private extension. The
 * extension finds the audio track, seeks to the start and releases the extractor. IOException or
 * IllegalArgumentException there yields 0.
 */
package com.fenriro.sdk.ve.processing

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import android.util.Log
import java.io.IOException

object AudioStartPositionExtractor {

    private const val TAG = "AudioStartPosExtractor"

    private const val MIME_PREFIX_AUDIO = "audio/"

    @JvmStatic
    @Throws(IOException::class)
    fun extractStartPositionMicroSec(path: String): Long =
        MediaExtractor()
            .apply { try { setDataSource(path) } catch (e: Throwable) { release(); throw e } }
            .extractStartPositionMicroSec()

    @JvmStatic
    @Throws(IOException::class)
    fun extractStartPositionMicroSec(
        context: Context,
        uri: Uri,
        headers: Map<String, String>? = null
    ): Long = MediaExtractor()
        .apply { try { setDataSource(context, uri, headers) } catch (e: Throwable) { release(); throw e } }
        .extractStartPositionMicroSec()

    private fun MediaExtractor.extractStartPositionMicroSec(): Long = try {
        val audioTrackIndex = getTrackIndex(this, MIME_PREFIX_AUDIO)
        selectTrack(audioTrackIndex)
        // Seeking to 0 with SEEK_TO_PREVIOUS_SYNC moves to the earliest sync sample, and its
        // sampleTime is the start offset that is returned.
        seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
        sampleTime
    } catch (e: IOException) {
        Log.e(TAG, "Cannot extract audio start pos", e)
        0L
    } catch (e: IllegalArgumentException) {
        Log.e(TAG, "Cannot extract audio start pos", e)
        0L
    } finally {
        release()
    }

    private fun getTrackIndex(extractor: MediaExtractor, mimePrefix: String): Int {
        repeat(extractor.trackCount) { index ->
            val mime = extractor.getTrackFormat(index).getString(MediaFormat.KEY_MIME)
            if (mime?.startsWith(mimePrefix) == true) {
                return index
            }
        }
        return -1
    }
}
