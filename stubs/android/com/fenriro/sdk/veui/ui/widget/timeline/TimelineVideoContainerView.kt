// Stand-in for the video-editor SDK (not served by any registry): the video track of the trimmer's
// timeline. The ranges lie side by side at their played length, one screen showing
// screenDurationMs; the playhead stays in the middle and the track moves under it. Each range shows
// its thumbnails, the selected one is framed with handles to trim it, and the boundaries carry the
// transition markers. Dragging scrubs, a tap selects a range or opens a transition, a long press
// opens the thumbnail list, and dragging a handle trims the selected range.
package com.fenriro.sdk.veui.ui.widget.timeline

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.ParcelUuid
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.fenriro.sdk.ve.domain.VideoRecordRange
import com.fenriro.sdk.veui.data.transitions.TransitionData
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max

class TimelineVideoContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    data class ThumbParams(
        val imageWidth: Int,
        val imageHeight: Int,
        val numImagesPerScreen: Int,
        val scale: Double
    )

    internal var callback: TimelineContainerView.ActionCallback? = null
        set(value) {
            field = value
            requestThumbsIfNeeded()
        }

    internal var shouldSetThumbsParamsDirectly = false
    internal var supportsTransitions = true

    private var ranges: List<VideoRecordRange> = emptyList()
    private var transitions: List<TransitionData> = emptyList()
    private var thumbs: Map<ParcelUuid, List<Bitmap>> = emptyMap()
    private var selectedRangeId: ParcelUuid? = null
    private var positionMs = 0L
    private var screenDurationMs = DEFAULT_SCREEN_DURATION_MS
    private var thumbsRequested = false

    private var trimmedRange: VideoRecordRange? = null
    private var trimmingStart = false

    private val density = resources.displayMetrics.density
    private val handleWidth = HANDLE_WIDTH_DP * density
    private val rangePaint = Paint().apply { color = RANGE_COLOR }
    private val framePaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = FRAME_DP * density
    }
    private val handlePaint = Paint().apply { color = Color.WHITE }
    private val transitionPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val disabledTransitionPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }
    private val playheadPaint = Paint().apply {
        color = Color.WHITE
        strokeWidth = PLAYHEAD_WIDTH_DP * density
    }

    private val msPerPixel: Float get() = if (width == 0) 1f else screenDurationMs.toFloat() / width

    internal fun setVideoRanges(videoRanges: List<VideoRecordRange>, transitions: List<TransitionData>) {
        this.ranges = videoRanges
        this.transitions = transitions
        requestThumbsIfNeeded()
        invalidate()
    }

    internal fun setSelectedRange(range: VideoRecordRange?) {
        selectedRangeId = range?.mediaId
        invalidate()
    }

    internal fun setPlayerPosition(positionMs: Long) {
        this.positionMs = positionMs
        invalidate()
    }

    internal fun setThumbs(thumbs: Map<ParcelUuid, List<Bitmap>>) {
        this.thumbs = thumbs
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        thumbsRequested = false
        requestThumbsIfNeeded()
    }

    /** Thumbnails are requested once the size is known: at once, or when the first ranges come. */
    private fun requestThumbsIfNeeded() {
        val callback = callback ?: return
        if (thumbsRequested || width == 0 || height == 0) return
        if (!shouldSetThumbsParamsDirectly && ranges.isEmpty()) return
        val imageHeight = height - paddingTop - paddingBottom
        val imageWidth = max(1, (imageHeight * callback.getAspectRatio()).toInt())
        callback.onLoadThumbs(ThumbParams(imageWidth, imageHeight, ceil(width.toDouble() / imageWidth).toInt(), 1.0))
        thumbsRequested = true
    }

    /** The x of a timeline position: the current position sits in the middle of the view. */
    private fun timeToX(ms: Long): Float = width / 2f + (ms - positionMs) / msPerPixel

    private fun xToTime(x: Float): Long = (positionMs + (x - width / 2f) * msPerPixel).toLong()

    private fun rangeStartMs(index: Int): Long = ranges.take(index).sumOf { it.providePlaybackDurationMs() }

    private val totalDurationMs: Long get() = ranges.sumOf { it.providePlaybackDurationMs() }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        // While an edge is dragged, the range is drawn as it is being trimmed.
        val drawnRanges = ranges.map { range -> trimmedRange?.takeIf { it.mediaId == range.mediaId } ?: range }
        drawnRanges.forEachIndexed { index, range ->
            val left = timeToX(drawnRanges.take(index).sumOf { it.providePlaybackDurationMs() })
            val right = left + range.providePlaybackDurationMs() / msPerPixel
            if (right < 0 || left > width) return@forEachIndexed
            val rect = RectF(left + GAP_DP * density, top, right - GAP_DP * density, bottom)
            canvas.drawRect(rect, rangePaint)
            drawThumbs(canvas, range, rect)
            if (range.mediaId == selectedRangeId) {
                canvas.drawRect(rect, framePaint)
                canvas.drawRect(rect.left - handleWidth, top, rect.left, bottom, handlePaint)
                canvas.drawRect(rect.right, top, rect.right + handleWidth, bottom, handlePaint)
            }
        }
        if (supportsTransitions) {
            val radius = TRANSITION_RADIUS_DP * density
            transitions.forEach { transition ->
                val x = transitionX(transition) ?: return@forEach
                canvas.drawCircle(x, (top + bottom) / 2, radius, if (transition.isAvailable) transitionPaint else disabledTransitionPaint)
            }
        }
        canvas.drawLine(width / 2f, 0f, width / 2f, height.toFloat(), playheadPaint)
    }

    private fun drawThumbs(canvas: Canvas, range: VideoRecordRange, rect: RectF) {
        val bitmaps = thumbs[range.mediaId].orEmpty()
        if (bitmaps.isEmpty()) return
        // The thumbnails cover the whole source; only the played part of it is shown.
        val sourcePxPerMs = 1f / msPerPixel
        val sourceLeft = rect.left - range.playFromMs * sourcePxPerMs
        val thumbWidth = range.durationMs * sourcePxPerMs / bitmaps.size
        canvas.save()
        canvas.clipRect(rect)
        bitmaps.forEachIndexed { index, bitmap ->
            val left = sourceLeft + index * thumbWidth
            canvas.drawBitmap(bitmap, null, RectF(left, rect.top, left + thumbWidth, rect.bottom), null)
        }
        canvas.restore()
    }

    private fun transitionX(transition: TransitionData): Float? {
        val leftIndex = ranges.indexOfFirst { it.mediaId == transition.leftRangeId }
        if (leftIndex < 0) return null
        return timeToX(rangeStartMs(leftIndex + 1))
    }

    private fun rangeAt(x: Float): VideoRecordRange? {
        val time = xToTime(x)
        var start = 0L
        return ranges.firstOrNull { range ->
            val end = start + range.providePlaybackDurationMs()
            (time in start until end).also { start = end }
        }
    }

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if (supportsTransitions) {
                val hit = TRANSITION_RADIUS_DP * density * 2
                transitions.firstOrNull { transition ->
                    transitionX(transition)?.let { abs(it - e.x) <= hit } == true
                }?.let {
                    callback?.onTransitionClicked(it)
                    return true
                }
            }
            callback?.onVideoRangeClicked(rangeAt(e.x))
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            rangeAt(e.x)?.let { callback?.onVideoRangeLongClicked(it) }
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (trimmedRange != null) return false
            val newPosition = (positionMs + distanceX * msPerPixel).toLong().coerceIn(0, totalDurationMs)
            if (newPosition != positionMs) {
                positionMs = newPosition
                callback?.onPositionChanged(newPosition, pauseVideo = true, isManual = true)
                invalidate()
            }
            return true
        }
    })

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if (callback?.supportsScale != true) return false
            screenDurationMs = (screenDurationMs / detector.scaleFactor).toLong()
                .coerceIn(MIN_SCREEN_DURATION_MS, MAX_SCREEN_DURATION_MS)
            callback?.onTimelineDurationChanged(screenDurationMs)
            invalidate()
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> if (startTrimIfOnHandle(event.x)) {
                parent?.requestDisallowInterceptTouchEvent(true)
                return true
            }
            MotionEvent.ACTION_MOVE -> if (trimmedRange != null) {
                trimTo(event.x)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> trimmedRange?.let { range ->
                trimmedRange = null
                callback?.onVideoRangeChanged(range)
                return true
            }
        }
        if (!scaleDetector.isInProgress) {
            gestureDetector.onTouchEvent(event)
        }
        return true
    }

    private fun startTrimIfOnHandle(x: Float): Boolean {
        val index = ranges.indexOfFirst { it.mediaId == selectedRangeId }
        if (index < 0) return false
        val range = ranges[index]
        val left = timeToX(rangeStartMs(index))
        val right = left + range.providePlaybackDurationMs() / msPerPixel
        val slop = handleWidth * 2
        trimmingStart = when {
            abs(x - left) <= slop -> true
            abs(x - right) <= slop -> false
            else -> return false
        }
        trimmedRange = range.copy()
        callback?.onActionStarted(TimelineAction.TRIM)
        return true
    }

    /** Moves the dragged edge, keeping the range at least the minimal range duration long. */
    private fun trimTo(x: Float) {
        val original = ranges.firstOrNull { it.mediaId == selectedRangeId } ?: return
        val index = ranges.indexOf(original)
        val minDurationMs = callback?.getMinRangeDurationMs() ?: 0L
        val offsetMs = xToTime(x) - rangeStartMs(index)
        trimmedRange = if (trimmingStart) {
            val newFrom = (original.playFromMs + offsetMs)
                .coerceIn(0, max(0, original.playToMs - minDurationMs))
            original.copy(playFromMs = newFrom)
        } else {
            val newTo = (original.playFromMs + offsetMs)
                .coerceIn(kotlin.math.min(original.durationMs, original.playFromMs + minDurationMs), original.durationMs)
            original.copy(playToMs = newTo)
        }
        invalidate()
    }

    private companion object {
        const val DEFAULT_SCREEN_DURATION_MS = 20_000L
        const val MIN_SCREEN_DURATION_MS = 5_000L
        const val MAX_SCREEN_DURATION_MS = 60_000L
        const val HANDLE_WIDTH_DP = 8
        const val FRAME_DP = 2
        const val GAP_DP = 1
        const val PLAYHEAD_WIDTH_DP = 2
        const val TRANSITION_RADIUS_DP = 8
        const val RANGE_COLOR = 0xFF333333.toInt()
    }
}
