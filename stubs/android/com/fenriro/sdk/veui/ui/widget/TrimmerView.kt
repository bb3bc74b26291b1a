// Stand-in for the video-editor SDK (not served by any registry): the single-video trimmer. It
// shows the video's thumbnail strip with a selected range between two handles and the playhead.
// Dragging a handle changes the range (never shorter than one thumb's duration, never longer than
// the available duration) and reports it while the handle moves and once it is let go.
package com.fenriro.sdk.veui.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Range
import android.view.MotionEvent
import android.view.View
import com.fenriro.sdk.core.Rotation
import com.fenriro.sdk.veui.domain.TrimmerParams
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class TrimmerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface ActionCallback {
        fun onRangeChanged(range: Range<Long>, positionMs: Long, isChangingInProgress: Boolean)
        fun onLoadThumbs(thumbParams: ThumbParams)
    }

    data class ThumbParams(
        val imageWidth: Int,
        val imageHeight: Int,
        val imagesCountPerScreen: Double
    )

    /** 0 while no handle is dragged, 1 for the start handle, 2 for the end handle. */
    var mode: Int = MODE_NONE
        private set

    private val density = resources.displayMetrics.density
    private val handleWidth = (HANDLE_WIDTH_DP * density).toInt()

    val imageAreaStart: Int get() = handleWidth
    val imageAreaWidth: Int get() = max(0, width - 2 * handleWidth)

    private var actionCallback: ActionCallback? = null
    private var params: TrimmerParams? = null
    private var thumbs: List<Bitmap> = emptyList()
    private var thumbsRotation: Rotation? = null
    private var startMs = 0L
    private var endMs = 0L
    private var playerPositionMs = 0L

    private val durationMs: Long get() = params?.let { it.fullVideoDurationUs.toLong() / US_IN_MS } ?: 0L
    private val minRangeMs: Long get() = params?.let { it.thumbDurationUs / US_IN_MS } ?: 0L
    private val maxRangeMs: Long get() = params?.maxAvailableDurationUs?.takeIf { it > 0 } ?: durationMs

    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val shadePaint = Paint().apply { color = SHADE_COLOR }
    private val playheadPaint = Paint().apply {
        color = Color.WHITE
        strokeWidth = PLAYHEAD_WIDTH_DP * density
    }

    fun setActionCallback(callback: ActionCallback?) {
        actionCallback = callback
        requestThumbs()
    }

    fun setParams(params: TrimmerParams) {
        this.params = params
        startMs = params.selectedRange.lower
        endMs = params.selectedRange.upper
        invalidate()
    }

    fun setThumbs(bitmaps: List<Bitmap>) {
        thumbs = bitmaps
        invalidate()
    }

    fun setThumbsRotation(rotation: Rotation) {
        thumbsRotation = rotation
        invalidate()
    }

    fun setPlayerPosition(positionMs: Long) {
        playerPositionMs = positionMs
        invalidate()
    }

    /** An inactive trimmer ignores touches. */
    fun setTrimmerState(active: Boolean) {
        isEnabled = active
        if (!active) mode = MODE_NONE
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        requestThumbs()
    }

    private fun requestThumbs() {
        val imageHeight = height - paddingTop - paddingBottom
        if (imageHeight <= 0 || imageAreaWidth <= 0) return
        val imageWidth = max(1, (imageHeight * THUMB_ASPECT).toInt())
        actionCallback?.onLoadThumbs(
            ThumbParams(imageWidth, imageHeight, imageAreaWidth.toDouble() / imageWidth)
        )
    }

    private fun msToX(ms: Long): Float =
        if (durationMs <= 0) imageAreaStart.toFloat() else imageAreaStart + imageAreaWidth * ms.toFloat() / durationMs

    private fun xToMs(x: Float): Long =
        if (imageAreaWidth <= 0) 0 else ((x - imageAreaStart) / imageAreaWidth * durationMs).toLong().coerceIn(0, durationMs)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        drawThumbs(canvas, top, bottom)
        if (durationMs <= 0) return

        val startX = msToX(startMs)
        val endX = msToX(endMs)
        canvas.drawRect(imageAreaStart.toFloat(), top, startX, bottom, shadePaint)
        canvas.drawRect(endX, top, (imageAreaStart + imageAreaWidth).toFloat(), bottom, shadePaint)
        canvas.drawRect(startX - handleWidth, top, startX, bottom, framePaint)
        canvas.drawRect(endX, top, endX + handleWidth, bottom, framePaint)
        val frame = FRAME_DP * density
        canvas.drawRect(startX, top, endX, top + frame, framePaint)
        canvas.drawRect(startX, bottom - frame, endX, bottom, framePaint)

        val playheadX = msToX(playerPositionMs.coerceIn(0, durationMs))
        canvas.drawLine(playheadX, top, playheadX, bottom, playheadPaint)
    }

    private fun drawThumbs(canvas: Canvas, top: Float, bottom: Float) {
        if (thumbs.isEmpty()) return
        val thumbWidth = imageAreaWidth.toFloat() / thumbs.size
        val angle = thumbsRotation?.angle?.toFloat() ?: 0f
        thumbs.forEachIndexed { index, bitmap ->
            val left = imageAreaStart + index * thumbWidth
            val rect = RectF(left, top, left + thumbWidth, bottom)
            canvas.save()
            canvas.clipRect(rect)
            canvas.rotate(angle, rect.centerX(), rect.centerY())
            canvas.drawBitmap(bitmap, null, rect, null)
            canvas.restore()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || durationMs <= 0) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val touchSlop = TOUCH_SLOP_DP * density
                mode = when {
                    abs(event.x - msToX(startMs)) <= handleWidth + touchSlop -> MODE_START
                    abs(event.x - msToX(endMs)) <= handleWidth + touchSlop -> MODE_END
                    else -> MODE_NONE
                }
                if (mode == MODE_NONE) return false
                parent?.requestDisallowInterceptTouchEvent(true)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                moveHandle(xToMs(event.x))
                notifyRange(isChangingInProgress = true)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (mode != MODE_NONE) {
                    notifyRange(isChangingInProgress = false)
                    mode = MODE_NONE
                    invalidate()
                }
                return true
            }
        }
        return false
    }

    private fun moveHandle(ms: Long) {
        when (mode) {
            MODE_START -> startMs = ms.clamp(max(0, endMs - maxRangeMs), max(0, endMs - minRangeMs))
            MODE_END -> endMs = ms.clamp(min(durationMs, startMs + minRangeMs), min(durationMs, startMs + maxRangeMs))
        }
        invalidate()
    }

    /** Like coerceIn, but a lower bound above the upper one wins instead of throwing. */
    private fun Long.clamp(lower: Long, upper: Long) = if (lower > upper) lower else coerceIn(lower, upper)

    private fun notifyRange(isChangingInProgress: Boolean) {
        val position = if (mode == MODE_END) endMs else startMs
        actionCallback?.onRangeChanged(Range(startMs, endMs), position, isChangingInProgress)
    }

    private companion object {
        const val MODE_NONE = 0
        const val MODE_START = 1
        const val MODE_END = 2
        const val HANDLE_WIDTH_DP = 16
        const val FRAME_DP = 2
        const val PLAYHEAD_WIDTH_DP = 2
        const val TOUCH_SLOP_DP = 8
        const val US_IN_MS = 1000L
        const val THUMB_ASPECT = 9f / 16f
        const val SHADE_COLOR = 0x99000000.toInt()
    }
}
