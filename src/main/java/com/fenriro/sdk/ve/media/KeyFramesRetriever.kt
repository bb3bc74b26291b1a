/*
 * Collects key-frame timestamps by hopping through a MediaExtractor: after each sync sample it
 * seeks 5000 µs further with SEEK_TO_NEXT_SYNC and records the sample it lands on. The walk stops
 * at the end (-1) or when a seek lands on the same sample again, then rewinds the extractor to 0.
 * The result always starts with 0, has no duplicates, and is empty if anything throws.
 */
package com.fenriro.sdk.ve.media

import android.media.MediaExtractor

object KeyFramesRetriever {

    @JvmStatic
    fun getKeyFrameTimestamps(sourceExtractor: MediaExtractor): List<Long> {
        return kotlin.runCatching {
            // 0L is always key-frame
            val keyFrames = mutableSetOf<Long>(0L)

            var keyFrame = 0L

            sourceExtractor.seekTo(keyFrame, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)

            var currentSample = sourceExtractor.sampleTime
            // Long.MIN_VALUE cannot match a real sample time, so the first loop check never stops
            // on it.
            var previousSample = Long.MIN_VALUE
            while (currentSample != -1L && currentSample != previousSample) {
                keyFrames += currentSample
                // With key frames at 0 and 2,000,000 µs, the seek after 0 targets 5,000 µs and
                // lands on 2,000,000; the next targets 2,005,000.
                keyFrame = currentSample + KEY_FRAME_INTERVAL_US

                previousSample = currentSample
                sourceExtractor.seekTo(keyFrame, MediaExtractor.SEEK_TO_NEXT_SYNC)
                currentSample = sourceExtractor.sampleTime
            }
            // Rewinds the extractor so callers are not left at the last key frame.
            sourceExtractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            keyFrames.toList()
        }.getOrDefault(emptyList())
    }

    /**
     * Offset past the current sample used to seek to the next sync frame.
     */
    private const val KEY_FRAME_INTERVAL_US = 5000
}
