// Stand-in for the video-editor SDK (not served by any registry): draws video frames for playback and
// export. The frame itself is drawn (an external texture through GlDrawVideoFrame, YUV textures
// through GLSimpleDrawer, an RGB texture through GLDrawTextureRGB) into the render target. Of the
// visual effects it keeps, only mask effects reach the screen path: the one active at the frame's
// position is handed to the mask renderer (its effect player), and it is unloaded when none is
// active. Filters, objects and transitions are not rendered here.
package com.fenriro.sdk.ve.render

import android.opengl.GLES20
import com.fenriro.sdk.core.effects.IVisualMaskEffectDrawable
import com.fenriro.sdk.core.gl.GlViewport
import com.fenriro.sdk.core.gl.draw.GLDrawTextureRGB
import com.fenriro.sdk.ve.domain.TimeBundle
import com.fenriro.sdk.ve.effects.VisualTimedEffect
import com.fenriro.sdk.ve.ext.DurationHelper
import com.fenriro.sdk.ve.gl.GLSimpleDrawer
import com.fenriro.sdk.ve.gl.GlDrawVideoFrame
import com.fenriro.sdk.ve.media.DecodeParams
import java.nio.ByteBuffer

class GLEffectsDrawer private constructor(
    private val maskRenderer: IMaskRenderer,
    private val durationHelper: DurationHelper,
    effects: List<VisualTimedEffect>?,
    private val width: Int,
    private val height: Int,
    private var enableDrawObjects: Boolean
) {

    fun interface ErrorListener {
        fun onError(error: Throwable)
    }

    private var effects: List<VisualTimedEffect> = effects.orEmpty().toList()
    private var errorListener: ErrorListener? = null
    private var activeMask: IVisualMaskEffectDrawable? = null

    private var externalFrameDrawer: GlDrawVideoFrame? = null
    private var yuvDrawer: GLSimpleDrawer? = null
    private var rgbDrawer: GLDrawTextureRGB? = null

    fun setErrorListener(listener: ErrorListener?) {
        errorListener = listener
    }

    fun setEffectLoadingListener(listener: OnEffectLoadingListener?) {
        maskRenderer.setEffectLoadingListener(listener)
    }

    fun setEffects(effects: List<VisualTimedEffect>) {
        this.effects = effects.toList()
    }

    fun setEnableDrawObjects(enable: Boolean) {
        enableDrawObjects = enable
    }

    fun unloadEffect() {
        activeMask = null
        maskRenderer.unloadEffect()
    }

    @Suppress("UNUSED_PARAMETER")
    fun drawExternalTexture(
        timeSec: Float,
        texture: Int,
        timeBundle: TimeBundle,
        viewport: GlViewport,
        params: DecodeParams,
        renderTarget: Int,
        flipVertical: Boolean
    ) = draw {
        updateMask(timeBundle)
        val drawer = externalFrameDrawer ?: GlDrawVideoFrame(true, width, height).also { externalFrameDrawer = it }
        drawer.draw(texture, renderTarget, flipVertical, params)
    }

    @Suppress("UNUSED_PARAMETER")
    fun drawOnBuffers(
        timeSec: Float,
        params: DecodeParams,
        textures: IntArray,
        data: ByteBuffer,
        timeBundle: TimeBundle,
        viewport: GlViewport,
        renderTarget: Int,
        flipVertical: Boolean
    ) = draw {
        if (updateMask(timeBundle)) {
            maskRenderer.setYUVPicture(data, params)
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, renderTarget)
        val drawer = yuvDrawer ?: GLSimpleDrawer().also { yuvDrawer = it }
        drawer.draw(params, textures)
    }

    @Suppress("UNUSED_PARAMETER")
    fun drawTexture(
        timeSec: Float,
        texture: Int,
        timeBundle: TimeBundle,
        viewport: GlViewport,
        vertexMatrix: FloatArray,
        textureMatrix: FloatArray,
        renderTarget: Int,
        flipVertical: Boolean
    ) = draw {
        updateMask(timeBundle)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, renderTarget)
        val drawer = rgbDrawer ?: GLDrawTextureRGB(false).also { rgbDrawer = it }
        drawer.draw(flipVertical, texture, vertexMatrix, textureMatrix)
    }

    fun release() {
        externalFrameDrawer?.release()
        externalFrameDrawer = null
        yuvDrawer?.release()
        yuvDrawer = null
        rgbDrawer?.release()
        rgbDrawer = null
        activeMask = null
    }

    /**
     * Hands the mask effect active at [timeBundle] to the mask renderer, or unloads the current one.
     * Returns whether a mask is active.
     */
    private fun updateMask(timeBundle: TimeBundle): Boolean {
        val mask = effects.lastOrNull {
            it.drawable is IVisualMaskEffectDrawable && it.isIncludesIn(timeBundle)
        }?.drawable as? IVisualMaskEffectDrawable
        if (mask != activeMask) {
            if (mask != null) maskRenderer.applyEffect(mask) else maskRenderer.unloadEffect()
            activeMask = mask
        }
        return mask != null
    }

    private inline fun draw(block: () -> Unit) {
        try {
            block()
        } catch (e: RuntimeException) {
            errorListener?.onError(e)
        }
    }

    companion object {
        @JvmStatic
        fun getEffectsDrawer(
            maskRenderer: IMaskRenderer,
            durationHelper: DurationHelper,
            effects: List<VisualTimedEffect>?,
            width: Int,
            height: Int,
            enableDrawObjects: Boolean
        ) = GLEffectsDrawer(maskRenderer, durationHelper, effects, width, height, enableDrawObjects)
    }
}
