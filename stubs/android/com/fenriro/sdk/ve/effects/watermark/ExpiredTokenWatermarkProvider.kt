// Stand-in for the video-editor SDK (not served by any registry): the watermark put on videos made
// while the editor's licence token has expired or does not cover the playback or export API: a white
// text label on a half-transparent dark plate.
package com.fenriro.sdk.ve.effects.watermark

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect

class ExpiredTokenWatermarkProvider(private val context: Context) : WatermarkProvider {

    override fun getWatermarkBitmap(): Bitmap {
        val density = context.resources.displayMetrics.density
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = TEXT_SIZE_DP * density
        }
        val bounds = Rect()
        paint.getTextBounds(TEXT, 0, TEXT.length, bounds)
        val padding = (PADDING_DP * density).toInt()
        val bitmap = Bitmap.createBitmap(
            bounds.width() + 2 * padding,
            bounds.height() + 2 * padding,
            Bitmap.Config.ARGB_8888
        )
        Canvas(bitmap).apply {
            drawColor(PLATE_COLOR)
            drawText(TEXT, padding - bounds.left.toFloat(), padding - bounds.top.toFloat(), paint)
        }
        return bitmap
    }

    companion object {
        private const val TEXT = "Video Editor SDK: licence expired"
        private const val TEXT_SIZE_DP = 14f
        private const val PADDING_DP = 6f
        private val PLATE_COLOR = Color.argb(128, 0, 0, 0)
    }
}
