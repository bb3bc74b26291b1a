// Stand-in for the video-editor SDK (not served by any registry): reads the frame size and rotation
// of a video file. The returned metadata holds the platform retriever and must be closed.
package com.fenriro.sdk.core.data

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import java.io.Closeable

object FileMetadataRetriever {

    private const val TAG = "FileMetadataRetriever"

    class Metadata internal constructor(private val retriever: MediaMetadataRetriever) : Closeable {
        val width: Int
            get() = readInt(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)

        val height: Int
            get() = readInt(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)

        val videoRotationDegrees: Int
            get() = readInt(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)

        private fun readInt(key: Int): Int = retriever.extractMetadata(key)?.toIntOrNull() ?: 0

        override fun close() {
            retriever.release()
        }
    }

    /**
     * Null when the file cannot be opened as media.
     */
    fun getForUri(context: Context, uri: Uri): Metadata? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, uri)
            Metadata(retriever)
        } catch (e: RuntimeException) {
            Log.w(TAG, "Cannot read metadata of $uri", e)
            retriever.release()
            null
        }
    }
}
