// Stand-in for the video-editor SDK (not served by any registry): GL textures for YUV frames decoded
// to buffers: three luminance textures (Y at container size, U and V at half size) for planar
// frames, and Y plus one luminance-alpha texture of interleaved UV for semi-planar frames.
package com.fenriro.sdk.ve.media

import android.media.MediaCodecInfo
import android.opengl.GLES20
import java.nio.ByteBuffer

object MediaGLUtils {

    /**
     * Allocates the storage of [textures] (names already generated) for frames of [params].
     */
    fun createTextureStorage(params: DecodeParams, textures: IntArray) {
        planes(params).forEachIndexed { index, plane ->
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[index])
            GLES20.glTexImage2D(
                GLES20.GL_TEXTURE_2D, 0, plane.format, plane.width, plane.height, 0,
                plane.format, GLES20.GL_UNSIGNED_BYTE, null
            )
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
    }

    /**
     * Uploads the planes of the frame in [data] into [textures].
     */
    fun updateTexturesData(params: DecodeParams, textures: IntArray, data: ByteBuffer) {
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1)
        val start = data.position()
        planes(params).forEachIndexed { index, plane ->
            data.position(start + plane.offset)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[index])
            GLES20.glTexSubImage2D(
                GLES20.GL_TEXTURE_2D, 0, 0, 0, plane.width, plane.height,
                plane.format, GLES20.GL_UNSIGNED_BYTE, data.slice()
            )
        }
        data.position(start)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
    }

    private class Plane(val offset: Int, val width: Int, val height: Int, val format: Int)

    private fun planes(params: DecodeParams): List<Plane> {
        val width = params.containerWidth
        val height = params.containerHeight
        val lumaSize = width * height
        return if (params.colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
            listOf(
                Plane(0, width, height, GLES20.GL_LUMINANCE),
                Plane(lumaSize, width / 2, height / 2, GLES20.GL_LUMINANCE),
                Plane(lumaSize + lumaSize / 4, width / 2, height / 2, GLES20.GL_LUMINANCE)
            )
        } else {
            listOf(
                Plane(0, width, height, GLES20.GL_LUMINANCE),
                Plane(lumaSize, width / 2, height / 2, GLES20.GL_LUMINANCE_ALPHA)
            )
        }
    }
}
