// Stand-in for the video-editor SDK (not served by any registry): decoder output to a Surface. The
// decoder takes the lock before rendering a frame, publishes the frame's timestamp through the
// TimestampRetriever, renders, and waits until the consumer has received the frame; the consumer
// unlocks once it has drawn it.
package com.fenriro.sdk.ve.media

import android.view.Surface

data class DecoderOutputSurface(
    @get:JvmName("getSurface")
    val outputSurface: Surface,
    @get:JvmName("getLock")
    val surfaceOutputLock: SurfaceOutputLock,
    val timestampRetriever: TimestampRetriever
) : DecoderOutputConfig {

    interface SurfaceOutputLock {
        fun lock()

        fun unlock()

        /**
         * Blocks the decoder until onFrameReceived.
         */
        fun awaitFrameReceive()

        fun onFrameReceived()
    }

    class TimestampRetriever {
        @Volatile
        var latestFrameTimestampUs: Long = 0L
    }
}
