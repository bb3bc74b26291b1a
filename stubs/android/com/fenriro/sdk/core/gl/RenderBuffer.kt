// Stand-in for the video-editor SDK (not served by any registry): a framebuffer with a texture
// attached that effects are rendered into. Plain stand-in: the names come from BnBGLUtils and no
// GL object is made.
package com.fenriro.sdk.core.gl

class RenderBuffer private constructor(
    val width: Int,
    val height: Int,
    val frameBufferId: Int,
    val textureId: Int
) {

    fun release() = Unit

    companion object {
        @JvmStatic
        fun prepareFrameBuffer(width: Int, height: Int, useAlpha: Boolean): RenderBuffer =
            RenderBuffer(width, height, BnBGLUtils.makeTexture(), BnBGLUtils.makeTexture())
    }
}
