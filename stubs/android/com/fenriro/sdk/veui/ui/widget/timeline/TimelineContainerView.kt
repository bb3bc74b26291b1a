// Stand-in for the video-editor SDK (not served by any registry): the trimmer's timeline: the video
// track (TimelineVideoContainerView), the total duration and the button that adds videos. What the
// user does on it is reported through ActionCallback.
package com.fenriro.sdk.veui.ui.widget.timeline

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.ParcelUuid
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.fenriro.sdk.ve.domain.VideoRecordRange
import com.fenriro.sdk.ve.thumbs.ThumbCollectorThread
import com.fenriro.sdk.veui.data.transitions.TransitionData

class TimelineContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface ActionCallback {
        val supportsScale: Boolean
        fun getMinRangeDurationMs(): Long
        fun getAspectRatio(): Float
        fun onLoadThumbs(thumbParams: TimelineVideoContainerView.ThumbParams)
        fun onVideoRangeChanged(range: VideoRecordRange)
        fun onVideoRangeClicked(range: VideoRecordRange?)
        fun onVideoRangeLongClicked(range: VideoRecordRange)
        fun onActionStarted(action: TimelineAction)
        fun onPositionChanged(positionMs: Long, pauseVideo: Boolean, isManual: Boolean)
        fun onTimelineDurationChanged(durationMs: Long)
        fun getFormattedDuration(durationMs: Long): String
        fun onAddVideoClicked()
        fun onTransitionClicked(data: TransitionData)
    }

    private val density = resources.displayMetrics.density
    private var actionCallback: ActionCallback? = null
    private var mode: TimelineMode = TimelineMode.SINGLE
    private var videoVolumeShown = true

    private val videoContainer = TimelineVideoContainerView(context).apply {
        val vertical = (TRACK_PADDING_DP * density).toInt()
        setPadding(0, vertical, 0, vertical)
    }

    private val totalDurationView = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = DURATION_TEXT_SP
    }

    private val addVideoButton = TextView(context).apply {
        text = "+"
        setTextColor(Color.WHITE)
        textSize = ADD_TEXT_SP
        gravity = Gravity.CENTER
        setBackgroundColor(ADD_BUTTON_COLOR)
        setOnClickListener { actionCallback?.onAddVideoClicked() }
    }

    init {
        val addSize = (ADD_BUTTON_DP * density).toInt()
        addView(
            videoContainer,
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                marginEnd = addSize
            }
        )
        addView(
            totalDurationView,
            LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        )
        addView(addVideoButton, LayoutParams(addSize, addSize, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    fun setActionCallback(callback: ActionCallback?) {
        actionCallback = callback
        videoContainer.callback = callback
    }

    fun setMode(mode: TimelineMode) {
        this.mode = mode
    }

    /** With true, thumbnails are requested as soon as the track has a size, before any range. */
    fun setShouldSetThumbsParamsDirectly(directly: Boolean) {
        videoContainer.shouldSetThumbsParamsDirectly = directly
    }

    /** The single track has no volume control of its own; the flag is kept for the track's modes. */
    fun showVideoVolume(show: Boolean) {
        videoVolumeShown = show
    }

    fun supportsTransitions(supports: Boolean) {
        videoContainer.supportsTransitions = supports
        videoContainer.invalidate()
    }

    fun setVideoRanges(videoRanges: List<VideoRecordRange>, transitions: List<TransitionData>) {
        videoContainer.setVideoRanges(videoRanges, transitions)
    }

    fun setSelectedRange(range: VideoRecordRange?) {
        videoContainer.setSelectedRange(range)
    }

    fun setPlayerPosition(positionMs: Long) {
        videoContainer.setPlayerPosition(positionMs)
    }

    /** The add button looks disabled when no more videos may be added; pressing it still asks. */
    fun availableToAddNewSources(available: Boolean) {
        addVideoButton.alpha = if (available) 1f else DISABLED_ALPHA
    }

    fun setThumbsMeta(meta: ThumbCollectorThread.ResultVideoThumbsMeta) {
        videoContainer.invalidate()
    }

    fun setThumbs(thumbs: Map<ParcelUuid, List<Bitmap>>) {
        videoContainer.setThumbs(thumbs)
    }

    fun updateTotalDuration(durationMs: Long) {
        totalDurationView.text = actionCallback?.getFormattedDuration(durationMs).orEmpty()
    }

    private companion object {
        const val TRACK_PADDING_DP = 16
        const val ADD_BUTTON_DP = 40
        const val DURATION_TEXT_SP = 12f
        const val ADD_TEXT_SP = 22f
        const val DISABLED_ALPHA = 0.4f
        const val ADD_BUTTON_COLOR = 0xFF444444.toInt()
    }
}
