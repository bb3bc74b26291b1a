/*
 * Builds the image that a watermark effect draws, once, on the first renderer request, and reuses
 * it for every later request. That first call scales the source bitmap relative to the video size
 * and asks the alignment where to place it. It also stores those placement params.
 * getRenderParamsProvider reads the lateinit params, so it must not be called before
 * createEffectRenderer has run at least once.
 */
package com.fenriro.sdk.ve.effects.watermark

import android.graphics.Bitmap
import android.util.Size

import com.fenriro.sdk.core.effects.EffectRenderer
import com.fenriro.sdk.core.effects.IVisualEffectDrawable
import com.fenriro.sdk.core.effects.RenderParamsProvider
import com.fenriro.sdk.effects.ve.`object`.BitmapRenderer

import java.util.UUID

import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Watermark effect
 */
class WatermarkObjectDrawable(
    private val initialBitmap: Bitmap,
    private val alignment: WatermarkAlignment
) : IVisualEffectDrawable {
    override val uuid: UUID = UUID.randomUUID()
    override val type: Int = 5

    private lateinit var drawBitmap: Bitmap
    private lateinit var params: RenderParamsProvider

    /**
     * The key comes from the source bitmap's string form, not from the scaled copy or the
     * alignment.
     */
    override fun getCacheKey(): String {
        return initialBitmap.toString()
    }

    override fun createEffectRenderer(drawSize: Size): EffectRenderer {
        // Only the first call builds the bitmap and params, so later calls with a different
        // drawSize still reuse the first result.
        if (!::drawBitmap.isInitialized) {
            val (bitmap, offsets) = createWatermark(initialBitmap, alignment, drawSize)
            drawBitmap = bitmap
            // createScaledBitmap can hand back the source itself when the size is unchanged, so
            // the source is recycled only when a separate copy was made.
            if (drawBitmap != initialBitmap) {
                initialBitmap.recycle()
            }
            params = offsets
        }
        return BitmapRenderer(drawBitmap, drawSize)
    }

    override fun getRenderParamsProvider(): RenderParamsProvider {
        return params
    }

    /**
     * Create watermark bitmap and specify it position on the video.
     *
     * @param bitmap watermark bitmap
     * @param watermarkAlignment watermark alignment
     * @param videoSize size of video
     *
     * @return scaled watermark bitmap and its render params on the video
     */
    private fun createWatermark(
        bitmap: Bitmap,
        watermarkAlignment: WatermarkAlignment,
        videoSize: Size
    ): Pair<Bitmap, RenderParamsProvider> {
        // For a square bitmap, width equals bigSize, so the width branch is taken.
        val bigSize = max(bitmap.width, bitmap.height)

        // scale the bigger side of the bitmap to MAX_SIDE_RATIO of the matching video side
        val (width, height) = if (bigSize == bitmap.width) {
            val scale: Float = (MAX_SIDE_RATIO * videoSize.width) / bitmap.width
            bitmap.width * scale to bitmap.height * scale
        } else {
            val scale: Float = (MAX_SIDE_RATIO * videoSize.height) / bitmap.height
            bitmap.width * scale to bitmap.height * scale
        }

        val bitmapCopy = Bitmap.createScaledBitmap(
            bitmap,
            width.roundToInt(),
            height.roundToInt(),
            true
        )

        // Placement is computed from the rounded size of the scaled copy, so the params match the
        // bitmap actually drawn.
        return bitmapCopy to watermarkAlignment.rectParams(
            videoSize,
            Size(bitmapCopy.width, bitmapCopy.height)
        )
    }

    companion object {
        private const val MAX_SIDE_RATIO = 0.25f
    }
}
