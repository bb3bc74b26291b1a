// Stand-in for the video-editor SDK (not served by any registry): pictures as video. The texture
// loaders put a picture into a GL texture, scaled to the video size by a Scaler; the export draws that
// texture for the picture's time. makeVideo, which would encode slides into a video file, has no
// encoder here: it writes nothing and returns false.
package com.fenriro.sdk.ve.processing

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.opengl.GLES20
import android.opengl.GLUtils
import android.os.ParcelFileDescriptor
import android.util.Log
import android.util.Size
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

object SlideShowTask {

    private const val TAG = "SlideShowTask"

    fun makeVideo(params: SlideShowManager.Params): Boolean {
        Log.w(TAG, "No video encoder available, ${params.destFile} is not made")
        return false
    }

    /**
     * Fits a picture into a frame of the given size; the frame is black where the picture does not
     * reach.
     */
    interface Scaler {
        fun scale(bitmap: Bitmap, size: Size): Bitmap
    }

    /**
     * Scales between fitting inside and covering the frame (their geometric mean), so a picture of
     * another aspect loses a little at two edges and leaves thin bars at the others.
     */
    class ScalerBalanced : Scaler {
        override fun scale(bitmap: Bitmap, size: Size): Bitmap {
            val inside = min(size.width.toFloat() / bitmap.width, size.height.toFloat() / bitmap.height)
            val outside = max(size.width.toFloat() / bitmap.width, size.height.toFloat() / bitmap.height)
            val scale = sqrt(inside * outside)
            val width = bitmap.width * scale
            val height = bitmap.height * scale
            val left = (size.width - width) / 2
            val top = (size.height - height) / 2
            return Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888).also {
                Canvas(it).apply {
                    drawColor(Color.BLACK)
                    drawBitmap(bitmap, null, RectF(left, top, left + width, top + height), Paint(Paint.FILTER_BITMAP_FLAG))
                }
            }
        }
    }

    interface TextureLoader {
        /**
         * Loads the picture into the GL texture [textureId], scaled by [scaler].
         */
        fun load(textureId: Int, scaler: Scaler)
    }

    /**
     * Loads the picture read from [fileDescriptor] into a texture of [size].
     */
    class FileTextureLoader(
        private val fileDescriptor: ParcelFileDescriptor?,
        private val size: Size
    ) : TextureLoader {

        override fun load(textureId: Int, scaler: Scaler) {
            val descriptor = requireNotNull(fileDescriptor) { "No picture to load" }
            val picture = descriptor.use { BitmapFactory.decodeFileDescriptor(it.fileDescriptor) }
                ?: throw IllegalArgumentException("The picture cannot be decoded")
            val frame = scaler.scale(picture, size)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, frame, 0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            if (frame != picture) frame.recycle()
            picture.recycle()
        }
    }
}
