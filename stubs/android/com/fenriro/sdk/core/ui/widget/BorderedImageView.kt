// Stand-in for the video-editor SDK (not served by any registry): an image view that can draw a
// border around its picture, e.g. to mark the chosen item.
package com.fenriro.sdk.core.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class BorderedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val borderWidth = BORDER_WIDTH_DP * resources.displayMetrics.density

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = borderWidth
        color = Color.WHITE
    }

    private var drawBorder = false

    fun setDrawBorder(draw: Boolean) {
        if (drawBorder != draw) {
            drawBorder = draw
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (drawBorder) {
            val inset = borderWidth / 2
            canvas.drawRect(inset, inset, width - inset, height - inset, borderPaint)
        }
    }

    private companion object {
        const val BORDER_WIDTH_DP = 2f
    }
}
