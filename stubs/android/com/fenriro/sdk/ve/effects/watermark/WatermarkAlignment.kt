// Stand-in for the video-editor SDK (not served by any registry): where a watermark goes on the
// video. rectParams gives the render params of a watermark of the given size on a video of the given
// size: the rectangle [left, top, right, bottom] in video pixels.
package com.fenriro.sdk.ve.effects.watermark

import android.util.Size
import com.fenriro.sdk.core.effects.RenderParamsProvider

sealed class WatermarkAlignment {

    abstract fun rectParams(videoSize: Size, watermarkSize: Size): RenderParamsProvider

    protected fun rect(left: Float, top: Float, watermarkSize: Size): RenderParamsProvider {
        val params = floatArrayOf(left, top, left + watermarkSize.width, top + watermarkSize.height)
        return RenderParamsProvider { params }
    }

    /**
     * The middle of the video.
     */
    object Center : WatermarkAlignment() {
        override fun rectParams(videoSize: Size, watermarkSize: Size) = rect(
            (videoSize.width - watermarkSize.width) / 2f,
            (videoSize.height - watermarkSize.height) / 2f,
            watermarkSize
        )
    }

    /**
     * The bottom right corner, [marginBottomPx] above the bottom edge and [marginRightPx] left of
     * the right edge.
     */
    data class BottomRight(
        val marginBottomPx: Int = 0,
        val marginRightPx: Int = 0
    ) : WatermarkAlignment() {
        override fun rectParams(videoSize: Size, watermarkSize: Size) = rect(
            (videoSize.width - watermarkSize.width - marginRightPx).toFloat(),
            (videoSize.height - watermarkSize.height - marginBottomPx).toFloat(),
            watermarkSize
        )
    }
}
