package com.fenriro.sdk.ve.gl

import com.fenriro.sdk.core.gl.BnBGLUtils
import com.fenriro.sdk.core.gl.draw.GLDrawTextureRGB
import com.fenriro.sdk.core.gl.draw.GlDrawTextureBlur
import com.fenriro.sdk.core.media.ReleasableObject
import com.fenriro.sdk.ve.data.VideoBackgroundType
import com.fenriro.sdk.ve.data.VideoScaleType
import com.fenriro.sdk.ve.media.DecodeParams

internal class GlDrawVideoFrame(
    externalTexture: Boolean,
    private val drawWidth: Int,
    private val drawHeight: Int,
): ReleasableObject {

    private val texDrawer: GLDrawTextureRGB = GLDrawTextureRGB(externalTexture)
    /**
     * Created only the first time a blur background is drawn, so scale types without blur never
     * allocate the blur drawer.
     */
    private val blurDrawerDelegate = lazy(LazyThreadSafetyMode.NONE) {
        GlDrawTextureBlur(externalTexture, drawWidth, drawHeight)
    }
    private val blurDrawer: GlDrawTextureBlur by blurDrawerDelegate

    /**
     * Draws provided [texture] into [renderTarget].
     *
     * @see [DecodeParams]
     *
     * @param flipVertical boolean flag indicate if we should flip given source texture on Y axis.
     *
     * @param texture source texture
     * @param renderTarget off screen target texture, should be created and deleted outside of this method's scope.
     * @param params parameters containing all required texture and vertex matrixes and scale type
     *
     */
    fun draw(texture: Int, renderTarget: Int, flipVertical: Boolean, params: DecodeParams) {
        // Clearing first leaves a plain background wherever neither the blur nor the frame covers
        // the target.
        BnBGLUtils.frameViewportClear(renderTarget, drawWidth, drawHeight)
        // The background has to be drawn before the frame, or the blur would paint over the video.
        drawBackground(texture, renderTarget, flipVertical, params)

        texDrawer.draw(flipVertical, texture, params.vertexMatrix, params.textureMatrix)
    }

    private fun drawBackground(texture: Int, renderTarget: Int, flipVertical: Boolean, params: DecodeParams) {
        when (val scaleType = params.drawParams.scaleType) {
            is VideoScaleType.CenterInside -> {
                when (val background = scaleType.backgroundType) {
                    is VideoBackgroundType.Blur -> {
                        blurDrawer.draw(
                            texture,
                            renderTarget,
                            background.percent,
                            flipVertical,
                            params.centeredVertexMatrix,
                            params.centeredTextureMatrix
                        )
                    }
                    else -> { /* Already cleared by BnBGLUtils.frameViewportClear() */  }
                }
            }
            else -> { /* Background not required for this scale type */ }
        }
    }

    override fun release() {
        texDrawer.release()
        // Checking the delegate keeps release from building a blur drawer only to free it.
        if (blurDrawerDelegate.isInitialized()) {
            blurDrawer.release()
        }
    }
}
