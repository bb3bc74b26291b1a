/*
 * Computes and caches, per Uri, the key-frame timestamps and the presentation-time range of a
 * media source, using an extractor supplied by the caller. Both getters are synchronized on the
 * object and fill their map on first request, so later calls for the same Uri skip the extractor
 * work. Cached entries are never removed.
 */
package com.fenriro.sdk.ve.media

import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import kotlin.jvm.JvmStatic
import kotlin.math.max
import kotlin.ranges.LongRange

/**
 * Helper class to initialize and share common
 * keyFrames and timestamps params across the calls
 */
internal object MediaFrameTimestampsProvider {

    private val keyFramesCache = mutableMapOf<Uri, List<Long>>()
    private val rangeCache = mutableMapOf<Uri, LongRange>()

    @JvmStatic
    @Synchronized
    fun getKeyFramesFor(
        uri: Uri,
        extractor: MediaExtractor,
    ): List<Long> = keyFramesCache.getOrPut(uri) {
        // An empty list returned after a failure is cached as well, so that Uri will not be
        // retried.
        KeyFramesRetriever.getKeyFrameTimestamps(extractor)
    }

    @JvmStatic
    @Synchronized
    fun getRangeFor(
        uri: Uri,
        extractor: MediaExtractor,
    ): LongRange = rangeCache.getOrPut(uri) {

        extractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)

        val minPts = extractor.sampleTime
        // Reads the format of the track the current sample belongs to, in order to take its
        // duration.
        val format = extractor.getTrackFormat(extractor.sampleTrackIndex)

        // Seeks to the last sync sample before the duration and then advances through the
        // remaining samples, taking the largest time seen, because sample times may not increase
        // in read order.
        extractor.seekTo(format.getLong(MediaFormat.KEY_DURATION), MediaExtractor.SEEK_TO_PREVIOUS_SYNC)

        var maxPts = extractor.sampleTime
        while (extractor.advance()) {
            maxPts = max(maxPts, extractor.sampleTime)
        }

        // The extractor is left at the end of the stream here, unlike getKeyFramesFor, which
        // rewinds it.
        minPts .. maxPts
    }

}
