// Stand-in for the video-editor SDK (not served by any registry): what a video decode worker reports:
// a frame rendered to its external texture (the lock is held until the consumer unlocks it), a frame
// decoded to a buffer (returned to the decoder by its index), a completed seek, an error, or the end
// of decoding.
package com.fenriro.sdk.ve.processing

import android.graphics.SurfaceTexture
import com.fenriro.sdk.ve.media.DecodeParams
import com.fenriro.sdk.ve.media.DecoderOutputSurface
import java.nio.ByteBuffer

sealed class DecodedData {

    class Texture(
        val texName: Int,
        val surfaceTexture: SurfaceTexture,
        val lock: DecoderOutputSurface.SurfaceOutputLock,
        val presentationTimeUs: Long,
        val params: DecodeParams
    ) : DecodedData()

    class Buffer(
        val params: DecodeParams,
        val dataIndex: Int,
        val data: ByteBuffer,
        val presentationTimeUs: Long,
        val flags: Int
    ) : DecodedData()

    data class SeekPerformed(val seekPositionUs: Long) : DecodedData()

    data class Error(val error: Throwable) : DecodedData()

    object Finish : DecodedData()
}
