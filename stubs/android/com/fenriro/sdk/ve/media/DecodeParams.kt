// Stand-in for the video-editor SDK (not served by any registry): the geometry of decoded video frames
// and how to draw them. It knows the buffer layout (container size, i.e. stride and slice height),
// the visible part (display size, from the crop), the colour format and the rotation (the track's
// own plus an external one), and from those and the draw settings (scale type, draw size) it builds
// the GL matrices: the vertex matrix places the frame in the draw area, the texture matrix crops and
// rotates it, and the centred pair fills the whole area (for a blurred background). It also turns a
// YUV buffer into a Bitmap of the draw size.
package com.fenriro.sdk.ve.media

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.opengl.Matrix as GLMatrix
import android.util.Size
import com.fenriro.sdk.ve.data.VideoDrawParams
import com.fenriro.sdk.ve.data.VideoScaleType
import java.nio.ByteBuffer
import kotlin.math.max
import kotlin.math.min

class DecodeParams private constructor(
    width: Int,
    height: Int,
    orientation: Int,
    colorFormat: Int,
    drawParams: VideoDrawParams,
    drawSize: Size,
    format: MediaFormat?
) {

    constructor(
        width: Int,
        height: Int,
        orientation: Int,
        colorFormat: Int,
        drawParams: VideoDrawParams,
        drawSize: Size
    ) : this(width, height, orientation, colorFormat, drawParams, drawSize, null)

    constructor(format: MediaFormat, drawParams: VideoDrawParams, drawSize: Size) : this(
        format.getInteger(MediaFormat.KEY_WIDTH),
        format.getInteger(MediaFormat.KEY_HEIGHT),
        0,
        COLOR_FORMAT_NV12,
        drawParams,
        drawSize,
        format
    )

    var containerWidth: Int = width
        private set
    var containerHeight: Int = height
        private set
    var displayWidth: Int = width
        private set
    var displayHeight: Int = height
        private set
    var colorFormat: Int = colorFormat
        private set
    private var orientation: Int = orientation
    private var externalRotation: Int = 0

    val drawParams: VideoDrawParams
        get() = currentDrawParams
    private var currentDrawParams: VideoDrawParams = drawParams
    private var drawSize: Size = drawSize

    /** Track rotation plus external rotation, in degrees 0, 90, 180 or 270. */
    val finalRotation: Int
        get() = ((orientation + externalRotation) % 360 + 360) % 360

    /** Bytes of one YUV 4:2:0 frame in the container layout. */
    val normalDataSize: Int
        get() = containerWidth * containerHeight * 3 / 2

    val vertexMatrix = FloatArray(16)
    val textureMatrix = FloatArray(16)
    val centeredVertexMatrix = FloatArray(16)
    val centeredTextureMatrix = FloatArray(16)

    init {
        format?.let { loadMediaFormat(it) } ?: updateMatrices()
    }

    /**
     * Takes the frame geometry from a (decoder output) format: size, stride, slice height, crop,
     * colour format and rotation, where present.
     */
    fun loadMediaFormat(format: MediaFormat) {
        val width = format.getInteger(MediaFormat.KEY_WIDTH)
        val height = format.getInteger(MediaFormat.KEY_HEIGHT)
        containerWidth = format.getIntOrNull(KEY_STRIDE)?.takeIf { it >= width } ?: width
        containerHeight = format.getIntOrNull(KEY_SLICE_HEIGHT)?.takeIf { it >= height } ?: height
        val cropLeft = format.getIntOrNull(KEY_CROP_LEFT)
        val cropRight = format.getIntOrNull(KEY_CROP_RIGHT)
        val cropTop = format.getIntOrNull(KEY_CROP_TOP)
        val cropBottom = format.getIntOrNull(KEY_CROP_BOTTOM)
        displayWidth = if (cropLeft != null && cropRight != null) cropRight - cropLeft + 1 else width
        displayHeight = if (cropTop != null && cropBottom != null) cropBottom - cropTop + 1 else height
        format.getIntOrNull(MediaFormat.KEY_COLOR_FORMAT)?.let { colorFormat = it }
        format.getIntOrNull(KEY_ROTATION)?.let { orientation = it }
        updateMatrices()
    }

    fun applyExternalRotate(angle: Int) {
        externalRotation = angle
        updateMatrices()
    }

    fun setDrawParams(drawParams: VideoDrawParams) {
        currentDrawParams = drawParams
        updateMatrices()
    }

    fun setDrawSize(drawSize: Size) {
        this.drawSize = drawSize
        updateMatrices()
    }

    /**
     * The frame in [data] (YUV 4:2:0 in the container layout, planar or semi-planar after the colour
     * format) as an ARGB bitmap of the draw size: rotated, then scaled to cover the draw size with
     * the overflow cut off equally on both sides.
     */
    fun createBitmapByParams(data: ByteBuffer): Bitmap {
        val width = displayWidth
        val height = displayHeight
        val pixels = IntArray(width * height)
        val lumaSize = containerWidth * containerHeight
        val planar = colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
        val base = data.position()
        for (y in 0 until height) {
            for (x in 0 until width) {
                val luma = data.get(base + y * containerWidth + x).toInt() and 0xFF
                val chromaRow = y / 2
                val chromaColumn = x / 2
                val u: Int
                val v: Int
                if (planar) {
                    val chromaWidth = containerWidth / 2
                    val chromaSize = chromaWidth * (containerHeight / 2)
                    u = data.get(base + lumaSize + chromaRow * chromaWidth + chromaColumn).toInt() and 0xFF
                    v = data.get(base + lumaSize + chromaSize + chromaRow * chromaWidth + chromaColumn).toInt() and 0xFF
                } else {
                    val offset = base + lumaSize + chromaRow * containerWidth + chromaColumn * 2
                    u = data.get(offset).toInt() and 0xFF
                    v = data.get(offset + 1).toInt() and 0xFF
                }
                pixels[y * width + x] = yuvToArgb(luma, u, v)
            }
        }
        val frame = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        val rotated = if (finalRotation != 0) {
            Bitmap.createBitmap(frame, 0, 0, width, height, Matrix().apply { postRotate(finalRotation.toFloat()) }, true)
        } else {
            frame
        }
        val scale = max(drawSize.width.toFloat() / rotated.width, drawSize.height.toFloat() / rotated.height)
        val scaled = Bitmap.createScaledBitmap(
            rotated,
            (rotated.width * scale).toInt().coerceAtLeast(drawSize.width),
            (rotated.height * scale).toInt().coerceAtLeast(drawSize.height),
            true
        )
        return Bitmap.createBitmap(
            scaled,
            (scaled.width - drawSize.width) / 2,
            (scaled.height - drawSize.height) / 2,
            drawSize.width,
            drawSize.height
        )
    }

    private fun updateMatrices() {
        // Texture: rotate the unit square about its centre, then take the visible part of the
        // container.
        val rotation = FloatArray(16).also {
            GLMatrix.setIdentityM(it, 0)
            GLMatrix.translateM(it, 0, 0.5f, 0.5f, 0f)
            GLMatrix.rotateM(it, 0, -finalRotation.toFloat(), 0f, 0f, 1f)
            GLMatrix.translateM(it, 0, -0.5f, -0.5f, 0f)
        }
        val crop = FloatArray(16).also {
            GLMatrix.setIdentityM(it, 0)
            GLMatrix.scaleM(
                it, 0,
                displayWidth.toFloat() / containerWidth.coerceAtLeast(1),
                displayHeight.toFloat() / containerHeight.coerceAtLeast(1),
                1f
            )
        }
        GLMatrix.multiplyMM(textureMatrix, 0, crop, 0, rotation, 0)
        System.arraycopy(textureMatrix, 0, centeredTextureMatrix, 0, 16)

        // Vertices: the rotated frame's aspect inside the draw area.
        val swap = finalRotation == 90 || finalRotation == 270
        val frameWidth = (if (swap) displayHeight else displayWidth).coerceAtLeast(1).toFloat()
        val frameHeight = (if (swap) displayWidth else displayHeight).coerceAtLeast(1).toFloat()
        val areaWidth = drawSize.width.coerceAtLeast(1).toFloat()
        val areaHeight = drawSize.height.coerceAtLeast(1).toFloat()
        val inside = min(areaWidth / frameWidth, areaHeight / frameHeight)
        val cover = max(areaWidth / frameWidth, areaHeight / frameHeight)
        val fit = when (currentDrawParams.scaleType) {
            is VideoScaleType.CenterInside -> inside
        }
        GLMatrix.setIdentityM(vertexMatrix, 0)
        GLMatrix.scaleM(vertexMatrix, 0, frameWidth * fit / areaWidth, frameHeight * fit / areaHeight, 1f)
        GLMatrix.setIdentityM(centeredVertexMatrix, 0)
        GLMatrix.scaleM(centeredVertexMatrix, 0, frameWidth * cover / areaWidth, frameHeight * cover / areaHeight, 1f)
    }

    private fun MediaFormat.getIntOrNull(key: String): Int? = if (containsKey(key)) getInteger(key) else null

    private fun yuvToArgb(y: Int, u: Int, v: Int): Int {
        val c = y - 16
        val d = u - 128
        val e = v - 128
        val r = ((298 * c + 409 * e + 128) shr 8).coerceIn(0, 255)
        val g = ((298 * c - 100 * d - 208 * e + 128) shr 8).coerceIn(0, 255)
        val b = ((298 * c + 516 * d + 128) shr 8).coerceIn(0, 255)
        return Color.argb(255, r, g, b)
    }

    companion object {
        private const val COLOR_FORMAT_NV12 = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
        private const val KEY_STRIDE = "stride"
        private const val KEY_SLICE_HEIGHT = "slice-height"
        private const val KEY_CROP_LEFT = "crop-left"
        private const val KEY_CROP_RIGHT = "crop-right"
        private const val KEY_CROP_TOP = "crop-top"
        private const val KEY_CROP_BOTTOM = "crop-bottom"
        private const val KEY_ROTATION = "rotation-degrees"
    }
}
