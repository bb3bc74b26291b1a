// Stand-in for the video-editor SDK (not served by any registry): what the decoder workers post to the SDK's own player (see PlayerHandler).
package com.fenriro.sdk.playback.internal.avplayer

import com.fenriro.sdk.ve.processing.DecodedData
import com.fenriro.sdk.ve.processing.VideoDecoderWorker

internal sealed class PlayerMessage {
    abstract val worker: VideoDecoderWorker

    /**
     * A worker has decoded data (a frame, a seek, its end or an error).
     */
    class SendDecodedData(override val worker: VideoDecoderWorker, val data: DecodedData) : PlayerMessage()

    /**
     * A decoded frame is due for drawing.
     */
    class SendDrawFrame(
        override val worker: VideoDecoderWorker,
        val data: DecodedData,
        val initialPresentationTimeUs: Long
    ) : PlayerMessage()
}
