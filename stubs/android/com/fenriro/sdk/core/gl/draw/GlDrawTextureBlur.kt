// Stand-in for the video-editor SDK (not served by any registry): draws a blurred, enlarged copy of
// the frame behind it. Plain stand-in: the calls are taken and nothing is drawn.
package com.fenriro.sdk.core.gl.draw

class GlDrawTextureBlur(
    val externalTexture: Boolean,
    val drawWidth: Int,
    val drawHeight: Int
) {

    fun draw(
        texture: Int,
        renderTarget: Int,
        percent: Float,
        flipVertical: Boolean,
        vertexMatrix: FloatArray,
        textureMatrix: FloatArray
    ) = Unit

    fun release() = Unit
}
