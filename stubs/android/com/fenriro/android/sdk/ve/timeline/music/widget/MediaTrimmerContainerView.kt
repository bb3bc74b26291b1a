// Stand-in for the video-editor SDK (not served by any registry): the music track trimmer of the edit
// track sheet: the track's wave (SoundWaveView) under a MediaTrimmerView, and a label that shows the
// time of the handle being dragged at a given height.
package com.fenriro.android.sdk.ve.timeline.music.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Range
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.fenriro.sdk.core.domain.SoundRawData

class MediaTrimmerContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val waveView = SoundWaveView(context)
    private val trimmerView = MediaTrimmerView(context)
    private val positionTextView = TextView(context).apply {
        setTextColor(Color.WHITE)
        visibility = View.GONE
    }

    var isInitialized = false
        private set

    /** The kept part of the track, as fractions of the source. */
    val rangePositionsProgress: Range<Float>
        get() = Range(trimmerView.rangeStart, trimmerView.rangeEnd)

    /** The cursor, as a fraction of the source. */
    val playerPositionProgress: Float
        get() = trimmerView.cursor

    /** Moves the cursor to the player's position, unless the user drags it. */
    var playerPositionRatio: Float
        get() = trimmerView.cursor
        set(value) = trimmerView.setCursor(value)

    /** The handle being dragged: MediaTrimmerView.MODE_*. */
    val mode: Int
        get() = trimmerView.mode

    init {
        addView(waveView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(trimmerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(positionTextView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START))
    }

    fun init(minContentRatio: Float, range: Range<Float>) {
        trimmerView.setRange(range, minContentRatio)
        isInitialized = true
    }

    fun setOnTrimmerChangeListener(listener: MediaTrimmerView.OnTrimmerChangeListener?) {
        trimmerView.trimmerChangeListener = listener
    }

    fun setOnTrimmerCursorChangeListener(listener: MediaTrimmerView.OnTrimmerCursorChangeListener?) {
        trimmerView.cursorChangeListener = listener
    }

    fun setContentData(waveData: SoundRawData?, sourceDurationMs: Long) {
        waveView.setSoundData(waveData, sourceDurationMs, sourceDurationMs, 0L)
    }

    /**
     * Places the time label [y] pixels below the top of this view, over the handle being dragged.
     */
    fun setTrimmerPositionCoordinates(y: Float) {
        positionTextView.translationY = y
        val handle = if (trimmerView.mode == MediaTrimmerView.MODE_RIGHT) trimmerView.rangeEnd else trimmerView.rangeStart
        positionTextView.translationX = handle * width
    }

    /** The time label's text; null hides it. */
    fun setTrimmerPositionText(text: String?) {
        positionTextView.text = text
        positionTextView.visibility = if (text == null) View.GONE else View.VISIBLE
    }
}
