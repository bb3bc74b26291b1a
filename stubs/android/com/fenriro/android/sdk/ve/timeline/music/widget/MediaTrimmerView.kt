// Stand-in for the video-editor SDK (not served by any registry): the trimmer over a track's wave:
// two handles mark the kept part and a cursor the play position, all as fractions (0..1) of the
// source. Dragging a handle or the cursor moves it and reports to the listeners; the kept part never
// gets shorter than the minimum ratio.
package com.fenriro.android.sdk.ve.timeline.music.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Range
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

class MediaTrimmerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnTrimmerChangeListener {
        fun onRangeChanged(contentRange: Range<Float>, fromUser: Boolean)
        fun onStartTrackingLeftPointer()
        fun onStopTrackingLeftPointer()
        fun onStartTrackingRightPointer()
        fun onStopTrackingRightPointer()
    }

    interface OnTrimmerCursorChangeListener {
        fun onPositionChanged(cursorProgress: Float)
        fun onGetCurrentPosition(cursorProgress: Float)
        fun onStartTrackingCursor()
        fun onStopTrackingCursor()
    }

    var trimmerChangeListener: OnTrimmerChangeListener? = null
    var cursorChangeListener: OnTrimmerCursorChangeListener? = null

    var minContentRatio = 0f
        private set
    var rangeStart = 0f
        private set
    var rangeEnd = 1f
        private set
    var cursor = 0f
        private set

    /** What is dragged: MODE_NONE, MODE_LEFT, MODE_RIGHT or MODE_CURSOR. */
    var mode = MODE_NONE
        private set

    private val density = resources.displayMetrics.density
    private val touchSlop = TOUCH_SLOP_DP * density
    private val shadePaint = Paint().apply { color = Color.argb(140, 0, 0, 0) }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = FRAME_DP * density
    }
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val cursorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.YELLOW
        strokeWidth = FRAME_DP * density
    }

    fun setRange(range: Range<Float>, minRatio: Float) {
        minContentRatio = minRatio.coerceIn(0f, 1f)
        rangeStart = range.lower.coerceIn(0f, 1f)
        rangeEnd = range.upper.coerceIn(rangeStart, 1f)
        cursor = cursor.coerceIn(rangeStart, rangeEnd)
        invalidate()
    }

    fun setCursor(progress: Float) {
        if (mode == MODE_CURSOR) return
        cursor = progress.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width.toFloat()
        val h = height.toFloat()
        val left = rangeStart * w
        val right = rangeEnd * w
        canvas.drawRect(0f, 0f, left, h, shadePaint)
        canvas.drawRect(right, 0f, w, h, shadePaint)
        canvas.drawRect(left, 0f, right, h, framePaint)
        val handle = HANDLE_DP * density
        canvas.drawRect(left - handle / 2, 0f, left + handle / 2, h, handlePaint)
        canvas.drawRect(right - handle / 2, 0f, right + handle / 2, h, handlePaint)
        val x = cursor * w
        canvas.drawLine(x, 0f, x, h, cursorPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (width == 0) return false
        val progress = (event.x / width).coerceIn(0f, 1f)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val x = event.x
                mode = when {
                    abs(x - rangeStart * width) <= touchSlop -> MODE_LEFT.also { trimmerChangeListener?.onStartTrackingLeftPointer() }
                    abs(x - rangeEnd * width) <= touchSlop -> MODE_RIGHT.also { trimmerChangeListener?.onStartTrackingRightPointer() }
                    progress in rangeStart..rangeEnd -> MODE_CURSOR.also { cursorChangeListener?.onStartTrackingCursor() }
                    else -> MODE_NONE
                }
                if (mode == MODE_NONE) return false
                parent?.requestDisallowInterceptTouchEvent(true)
                move(progress)
            }
            MotionEvent.ACTION_MOVE -> move(progress)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                move(progress)
                when (mode) {
                    MODE_LEFT -> trimmerChangeListener?.onStopTrackingLeftPointer()
                    MODE_RIGHT -> trimmerChangeListener?.onStopTrackingRightPointer()
                    MODE_CURSOR -> {
                        cursorChangeListener?.onPositionChanged(cursor)
                        cursorChangeListener?.onStopTrackingCursor()
                    }
                }
                mode = MODE_NONE
            }
        }
        return true
    }

    private fun move(progress: Float) {
        when (mode) {
            MODE_LEFT -> {
                rangeStart = progress.coerceAtMost(rangeEnd - minContentRatio).coerceAtLeast(0f)
                cursor = cursor.coerceIn(rangeStart, rangeEnd)
                trimmerChangeListener?.onRangeChanged(Range(rangeStart, rangeEnd), true)
            }
            MODE_RIGHT -> {
                rangeEnd = progress.coerceAtLeast(rangeStart + minContentRatio).coerceAtMost(1f)
                cursor = cursor.coerceIn(rangeStart, rangeEnd)
                trimmerChangeListener?.onRangeChanged(Range(rangeStart, rangeEnd), true)
            }
            MODE_CURSOR -> {
                cursor = progress.coerceIn(rangeStart, rangeEnd)
                cursorChangeListener?.onGetCurrentPosition(cursor)
            }
        }
        invalidate()
    }

    companion object {
        const val MODE_NONE = 0
        const val MODE_LEFT = 1
        const val MODE_RIGHT = 2
        const val MODE_CURSOR = 3

        private const val TOUCH_SLOP_DP = 16f
        private const val HANDLE_DP = 6f
        private const val FRAME_DP = 2f
    }
}
