// Stand-in for the video-editor SDK (not served by any registry): turns the RGBA picture of the bound
// framebuffer (width x height) into YUV 4:2:0 for the effect player: the Y plane with rows of the
// width rounded up to 8, then half-height chroma rows of the same stride holding U in their first half
// and V in their second half. The picture is read with glReadPixels and converted on the CPU; the
// matrices are not applied.
package com.fenriro.sdk.ve.render

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder

internal class YUVConverter(private val width: Int, private val height: Int) {

    private val stride = (width + 7) and 7.inv()
    private var rgba: ByteBuffer? = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder())

    @Suppress("UNUSED_PARAMETER")
    fun convert(textureId: Int, out: ByteBuffer, vertexMatrix: FloatArray, textureMatrix: FloatArray) {
        val pixels = rgba ?: return
        pixels.clear()
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels)
        val base = out.position()
        val chromaBase = base + stride * height
        for (y in 0 until height) {
            for (x in 0 until width) {
                val offset = (y * width + x) * 4
                val r = pixels.get(offset).toInt() and 0xFF
                val g = pixels.get(offset + 1).toInt() and 0xFF
                val b = pixels.get(offset + 2).toInt() and 0xFF
                out.put(base + y * stride + x, (((66 * r + 129 * g + 25 * b + 128) shr 8) + 16).toByte())
                if (y % 2 == 0 && x % 2 == 0) {
                    val row = chromaBase + (y / 2) * stride
                    out.put(row + x / 2, (((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128).toByte())
                    out.put(row + stride / 2 + x / 2, (((112 * r - 94 * g - 18 * b + 128) shr 8) + 128).toByte())
                }
            }
        }
    }

    fun release() {
        rgba = null
    }
}
