// Stand-in for the video-editor SDK (not served by any registry): draws an RGB (or external OES)
// texture into the current framebuffer. Plain stand-in: the calls are taken and nothing is drawn.
package com.fenriro.sdk.core.gl.draw

open class GLDrawTextureRGB(val externalTexture: Boolean) : ITextureDrawerFormat {

    override fun draw(colorFormat: Int, flipVertical: Boolean, textures: IntArray, vertexMatrix: FloatArray, textureMatrix: FloatArray) = Unit

    fun draw(texture: Int) = Unit

    fun draw(flipVertical: Boolean, texture: Int, vertexMatrix: FloatArray, textureMatrix: FloatArray) = Unit

    override fun release() = Unit
}

/**
 * The RGB drawer used when the decoder debugging is on.
 */
class GLDrawTextureRGBDebug(externalTexture: Boolean) : GLDrawTextureRGB(externalTexture)
