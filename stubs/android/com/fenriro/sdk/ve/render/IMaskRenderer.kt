// Stand-in for the video-editor SDK (not served by any registry): renders a mask (AR) effect over video
// frames through an effect player. A frame is given as an external texture or as a YUV buffer; the
// effect output is drawn into a framebuffer.
package com.fenriro.sdk.ve.render

import android.util.Size
import com.fenriro.sdk.core.effects.IVisualMaskEffectDrawable
import com.fenriro.sdk.ve.media.DecodeParams
import java.nio.ByteBuffer
import java.nio.FloatBuffer

interface IMaskRenderer {

    /**
     * Returns whether the effect player has seen enough frames to draw.
     */
    fun setExtTexturePicture(extTexID: Int, decodeParams: DecodeParams): Boolean

    fun setYUVPicture(data: ByteBuffer, decodeParams: DecodeParams)

    fun applyEffect(effectDrawable: IVisualMaskEffectDrawable)

    fun unloadEffect()

    fun getDrawSize(): Size

    fun setDrawResolution(maxResolution: Int)

    fun render(
        videoTexId: Int,
        renderFBO: Int,
        textureTransformation: FloatBuffer,
        leftBottomMaskCornerX: Float,
        leftBottomMaskCornerY: Float
    )

    fun release()

    fun setEffectLoadingListener(listener: OnEffectLoadingListener?)
}
