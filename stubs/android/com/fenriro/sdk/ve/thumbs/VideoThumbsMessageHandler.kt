// Stand-in for the video-editor SDK (not served by any registry): carries the results of a thumbnail
// collector thread to its consumer on the main thread.
package com.fenriro.sdk.ve.thumbs

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.ParcelUuid

class VideoThumbsMessageHandler(
    private val consumer: VideoThumbsMessageConsumer
) : Handler(Looper.getMainLooper()) {

    internal fun sendVideoThumbsMeta(meta: ThumbCollectorThread.ResultVideoThumbsMeta) {
        sendMessage(obtainMessage(MSG_META, meta))
    }

    internal fun sendThumbnails(thumbnails: Map<ParcelUuid, List<Bitmap>>) {
        sendMessage(obtainMessage(MSG_THUMBNAILS, thumbnails))
    }

    @Suppress("UNCHECKED_CAST")
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            MSG_META -> consumer.handleVideoThumbsMeta(msg.obj as ThumbCollectorThread.ResultVideoThumbsMeta)
            MSG_THUMBNAILS -> consumer.handleThumbnails(msg.obj as Map<ParcelUuid, List<Bitmap>>)
        }
    }

    private companion object {
        const val MSG_META = 1
        const val MSG_THUMBNAILS = 2
    }
}
