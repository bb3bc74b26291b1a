// Stand-in for the video-editor SDK (not served by any registry): decoder output as YUV buffers given
// to a listener with their index; the listener returns each one to the decoder by that index.
package com.fenriro.sdk.ve.media

import java.nio.ByteBuffer

data class DecoderOutputBuffer(val callback: FrameListener) : DecoderOutputConfig {

    interface FrameListener {
        fun onVideoBufferDecoded(
            params: DecodeParams,
            dataIndex: Int,
            data: ByteBuffer,
            presentationTimeUs: Long,
            flags: Int
        )
    }
}
