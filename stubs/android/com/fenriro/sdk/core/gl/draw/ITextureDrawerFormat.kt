// Stand-in for the video-editor SDK (not served by any registry): draws a decoded frame held in one
// (RGB) or three (YUV) textures. Plain stand-in: nothing is drawn without a GL driver.
package com.fenriro.sdk.core.gl.draw

interface ITextureDrawerFormat {
    fun draw(colorFormat: Int, flipVertical: Boolean, textures: IntArray, vertexMatrix: FloatArray, textureMatrix: FloatArray)

    fun release()
}
