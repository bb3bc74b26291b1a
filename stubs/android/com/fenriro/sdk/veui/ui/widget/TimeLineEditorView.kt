// Stand-in for the video-editor SDK (not served by any registry): the editor's timeline: a bar of
// the whole video with the playback position. Touching or dragging along it seeks.
package com.fenriro.sdk.veui.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class TimeLineEditorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** Called with the position (in ms) the user moved to. */
    var onSeek: ((Long) -> Unit)? = null

    private var positionMs = 0L
    private var durationMs = 0L

    private val density = resources.displayMetrics.density
    private val trackPaint = Paint().apply { color = TRACK_COLOR }
    private val progressPaint = Paint().apply { color = Color.WHITE }

    fun setPosition(positionMs: Long, durationMs: Long) {
        this.positionMs = positionMs
        this.durationMs = durationMs
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val barHeight = BAR_HEIGHT_DP * density
        val top = (height - barHeight) / 2
        canvas.drawRect(0f, top, width.toFloat(), top + barHeight, trackPaint)
        if (durationMs > 0) {
            val x = width * positionMs.coerceIn(0, durationMs).toFloat() / durationMs
            canvas.drawRect(0f, top, x, top + barHeight, progressPaint)
            canvas.drawRect(x - THUMB_DP * density / 2, 0f, x + THUMB_DP * density / 2, height.toFloat(), progressPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (durationMs <= 0 || width == 0) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                positionMs = (event.x / width * durationMs).toLong().coerceIn(0, durationMs)
                onSeek?.invoke(positionMs)
                invalidate()
            }
        }
        return true
    }

    private companion object {
        const val BAR_HEIGHT_DP = 4
        const val THUMB_DP = 3
        const val TRACK_COLOR = 0x66FFFFFF
    }
}
