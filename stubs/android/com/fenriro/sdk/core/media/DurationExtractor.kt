// Stand-in for the video-editor SDK (not served by any registry): reads the duration of a media
// file in milliseconds. The optimized way asks the platform metadata retriever; the other reads
// the longest track of the container with MediaExtractor. Files without a readable duration throw
// IOException, unusable sources IllegalArgumentException.
package com.fenriro.sdk.core.media

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import java.io.IOException
import java.util.concurrent.TimeUnit

class DurationExtractor(private val useOptimizedMethod: Boolean = true) {

    @Throws(IOException::class)
    fun extractDurationMilliSec(context: Context, uri: Uri): Long =
        if (useOptimizedMethod) {
            withRetriever { setDataSource(context, uri) }
        } else {
            withExtractor { setDataSource(context, uri, null) }
        }

    @Throws(IOException::class)
    fun extractDurationMilliSec(path: String): Long =
        if (useOptimizedMethod) {
            withRetriever { setDataSource(path) }
        } else {
            withExtractor { setDataSource(path) }
        }

    private fun withRetriever(source: MediaMetadataRetriever.() -> Unit): Long {
        val retriever = MediaMetadataRetriever()
        try {
            try {
                retriever.source()
            } catch (e: RuntimeException) {
                throw IllegalArgumentException("Cannot open media: ${e.message}", e)
            }
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
                ?: throw IOException("No duration in media")
        } finally {
            retriever.release()
        }
    }

    private fun withExtractor(source: MediaExtractor.() -> Unit): Long {
        val extractor = MediaExtractor()
        try {
            extractor.source()
            val durationUs = (0 until extractor.trackCount)
                .map { extractor.getTrackFormat(it) }
                .filter { it.containsKey(MediaFormat.KEY_DURATION) }
                .maxOfOrNull { it.getLong(MediaFormat.KEY_DURATION) }
                ?: throw IOException("No duration in media")
            return TimeUnit.MICROSECONDS.toMillis(durationUs)
        } finally {
            extractor.release()
        }
    }
}
