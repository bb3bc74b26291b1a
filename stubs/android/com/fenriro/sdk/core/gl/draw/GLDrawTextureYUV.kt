// Stand-in for the video-editor SDK (not served by any registry): draws a frame held as Y, U and V
// textures. Plain stand-in: the calls are taken and nothing is drawn.
package com.fenriro.sdk.core.gl.draw

class GLDrawTextureYUV(val externalTexture: Boolean) : ITextureDrawerFormat {

    override fun draw(colorFormat: Int, flipVertical: Boolean, textures: IntArray, vertexMatrix: FloatArray, textureMatrix: FloatArray) = Unit

    override fun release() = Unit
}
