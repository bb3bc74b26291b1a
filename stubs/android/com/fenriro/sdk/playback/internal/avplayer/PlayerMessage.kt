// Stand-in for the video-editor SDK (not served by any registry): what the decoder workers post to the SDK's own player (see PlayerHandler).
package com.fenriro.sdk.playback.internal.avplayer

import com.fenriro.sdk.ve.processing.DecodedData
import com.fenriro.sdk.ve.processing.VideoDecoderWorker

internal sealed class PlayerMessage(val worker: VideoDecoderWorker, val data: DecodedData) {

    /**
     * A worker has decoded data (a frame, a seek, its end or an error).
     */
    class SendDecodedData(worker: VideoDecoderWorker, data: DecodedData) : PlayerMessage(worker, data)

    /**
     * A decoded frame is due for drawing.
     */
    class SendDrawFrame(
        worker: VideoDecoderWorker,
        data: DecodedData,
        val initialPresentationTimeUs: Long
    ) : PlayerMessage(worker, data)
}
