package com.fenriro.android.sdk.ve.timeline.music.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import com.fenriro.sdk.core.domain.SoundRawData
import com.fenriro.sdk.veui.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * View which contains data of audio wave form
 * The view has two modes:
 * - [DISPLAY_MODE_BLOCK_DURATION] - set width of view for fix block duration
 * - [DISPLAY_MODE_WIDTH_FILLING] - show whole audio wave form with scaled block width
 */
class SoundWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), CoroutineScope {

    companion object {
        const val DISPLAY_MODE_WIDTH_FILLING = 0
        const val DISPLAY_MODE_BLOCK_DURATION = 1

        private const val BLOCK_SCALE = 3f
        private const val DEFAULT_BLOCK_DURATION: Float = 0.1f
    }

    private val coroutineJob = Job()

    /**
     * This context holds no dispatcher, so launch runs on Dispatchers.Default.
     */
    override val coroutineContext: CoroutineContext = coroutineJob

    private var soundRawData: SoundRawData? = null
    private var startOffsetMs: Long = 0
    private var playDurationMs: Long = 0
    private var totalDurationMs: Long = 0

    var blockWidth = 0.0f
        private set

    private var resampleData: List<Float> = emptyList()

    private var blockSpace: Int = 2
    private var displayMode: Int = 0
    private var blockDurationMs: Float = 0.0f

    private var blockColor: Int = 0

    private var descriptionTypeface: Typeface? =
        Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    private var descriptionTextColor: Int = 0
    private var descriptionTextSize: Int = 0
    private var descriptionVisibility: Int = 0
    private var descriptionText: String = ""
    private val descriptionTextBounds = Rect()
    private val descriptionTopPadding: Float
    private val descriptionStartPadding: Float
    private val descriptionBottomPadding: Float

    private val blockPaint: Paint
    private val textPaint: TextPaint

    // in case when layout request is in progress but onLayoutChange wasn't called we try to update view in onLayoutChange listener
    private val updateViewCallback = Runnable {
        // measuredWidth is current only when laid out with no pending layout. Otherwise the wave
        // is computed after the next layout pass.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            updateWave()
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The wave is computed once the pending layout is done, so width filling
                    // uses the laid-out padding-free width.
                    updateWave()
                    // The listener removes itself after the first layout change it sees.
                    removeOnLayoutChangeListener(this)
                }
            })
        }
        // In block duration mode the measured width depends on play duration, block duration and
        // block width, so a new layout is always requested.
        requestLayout()
    }

    init {
        with(context.obtainStyledAttributes(attrs, R.styleable.SoundWaveView)) {
            blockWidth = getDimensionPixelSize(
                R.styleable.SoundWaveView_block_width,
                context.resources.getDimensionPixelSize(R.dimen.sound_wave_block_width)
            ).toFloat()
            blockColor = getColor(
                R.styleable.SoundWaveView_block_color,
                ContextCompat.getColor(context, R.color.white_a50)
            )

            displayMode =
                getInteger(R.styleable.SoundWaveView_display_mode, DISPLAY_MODE_WIDTH_FILLING)
            blockDurationMs =
                getFloat(R.styleable.SoundWaveView_block_sec_duration, DEFAULT_BLOCK_DURATION) * 1000
            descriptionTextColor = getColor(
                R.styleable.SoundWaveView_description_text_color,
                ContextCompat.getColor(context, R.color.blackSecondary)
            )
            descriptionTextSize = getDimensionPixelSize(
                R.styleable.SoundWaveView_description_text_size,
                context.resources.getDimensionPixelSize(R.dimen.sound_wave_description_text_size)
            )
            descriptionVisibility = getInt(
                R.styleable.SoundWaveView_description_text_visibility,
                View.VISIBLE
            )
            val descriptionTypefaceRes =
                getResourceId(R.styleable.SoundWaveView_description_text_font_family, -1)
            // getResourceId returns -1 when the attribute is unset, so only a real font resource
            // is loaded. A failed load leaves the paint on the default typeface.
            if (descriptionTypefaceRes > 0) {
                descriptionTypeface = try {
                    ResourcesCompat.getFont(context, descriptionTypefaceRes)
                } catch (e: Resources.NotFoundException) {
                    Log.w(Context::class.java.simpleName, "Cannot get font resource", e)
                    null
                }
            }
            descriptionTopPadding = getDimension(R.styleable.SoundWaveView_description_top_padding, 0f)
            descriptionStartPadding = getDimension(R.styleable.SoundWaveView_description_start_padding, 0f)
            descriptionBottomPadding = getDimension(R.styleable.SoundWaveView_description_bottom_padding, 0f)
            recycle()
        }

        blockPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = blockColor
            style = Paint.Style.FILL
        }

        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = descriptionTextSize.toFloat()
            style = Paint.Style.FILL
            color = descriptionTextColor
            typeface = descriptionTypeface
            textAlign = Paint.Align.LEFT
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (displayMode == DISPLAY_MODE_WIDTH_FILLING) {
            MeasureSpec.getSize(widthMeasureSpec) - paddingStart - paddingEnd
        } else if (displayMode == DISPLAY_MODE_BLOCK_DURATION) {
            (playDurationMs * blockWidth / blockDurationMs).roundToInt()
        } else {
            // Unknown modes measure like width filling.
            MeasureSpec.getSize(widthMeasureSpec) - paddingStart - paddingEnd
        }
        val height = MeasureSpec.getSize(heightMeasureSpec)

        setMeasuredDimension(width + paddingStart + paddingEnd, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // draw track name (description)
        if (descriptionVisibility == View.VISIBLE) {
            textPaint.getTextBounds(
                descriptionText,
                0,
                descriptionText.length,
                descriptionTextBounds
            )

            // The text is cut to what fits in 80% of the view width, without an ellipsis.
            val charsCount = textPaint.breakText(descriptionText, true, width * 0.8f, null)
            val text = descriptionText.substring(0, charsCount)

           canvas.drawText(
                text,
                descriptionStartPadding,
                descriptionTopPadding + descriptionTextBounds.height(),
                textPaint
            )
        }

        // draw wave sound
        if (resampleData.isNotEmpty()) {
            // Zero-height bounds reserve no space, so the description paddings are ignored too.
            val descriptionHeight = if (descriptionTextBounds.height() == 0) {
                0f
            } else {
                descriptionTextBounds.height() + descriptionTopPadding + descriptionBottomPadding
            }
            val viewHeight = height - paddingBottom - paddingTop - descriptionHeight
            val viewBottom = (height - paddingBottom).toFloat()
            resampleData.forEachIndexed { index, value ->
                val startWaveLeft = blockWidth * index + paddingStart
                // Each bar grows up from the bottom padding edge and leaves blockSpace pixels
                // empty on its right.
                canvas.drawRect(
                    startWaveLeft,
                    viewBottom - min(BLOCK_SCALE * value / Short.MAX_VALUE * viewHeight, viewHeight),
                    startWaveLeft + (blockWidth - blockSpace),
                    viewBottom, blockPaint
                )
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only children are cancelled, so the scope stays usable after the view is attached again.
        coroutineJob.cancelChildren()
    }

    /**
     * Provide sound data for visualization
     *
     * @param data               sound data
     * @param totalDurationMs    duration of whole sound without cropping
     * @param playDurationMs     new playback duration origin for given raw data
     * @param startOffsetMs      new start offset origin for given raw data
     */
    fun setSoundData(
        data: SoundRawData?,
        totalDurationMs: Long,
        playDurationMs: Long,
        startOffsetMs: Long
    ) {
        this.soundRawData = data
        this.totalDurationMs = totalDurationMs
        this.playDurationMs = playDurationMs
        this.startOffsetMs = startOffsetMs
        updateView()
    }

    /**
     * Set display mode for audio wave form
     *
     * @param displayMode  mode of visualization For available modes look at [DISPLAY_MODE_BLOCK_DURATION] and  [DISPLAY_MODE_WIDTH_FILLING]
     */
    fun setDisplayMode(displayMode: Int) {
        this.displayMode = displayMode
        updateView()
    }

    /**
     * Duration of audio block visualized on audio wave form
     *
     * @param durationMs  duration of visualized audio block
     */
    fun setBlockDurationMs(durationMs: Float) {
        this.blockDurationMs = durationMs
        updateView()
    }

    /**
     * Width of audio block which visualize audio wave form
     *
     * @param widthRes  dimension resource of block width
     */
    fun setBlockWidthRes(@DimenRes widthRes: Int) {
        // getDimension keeps a fractional width, while init rounds the attribute to whole pixels.
        this.blockWidth = context.resources.getDimension(widthRes)
        updateView()
    }

    /**
     * Color of audio block which visualize audio wave form
     *
     * @param colorRes  color resource of block background
     */
    fun setBlockColorRes(@ColorRes colorRes: Int) {
        // Color changes only need a redraw, not a new resample.
        this.blockColor = ContextCompat.getColor(context, colorRes)
        blockPaint.color = blockColor
        invalidate()
    }

    /**
     * Color of audio block which visualize audio wave form
     *
     * @param blockColor  color of block background
     */
    fun setBlockColor(@ColorInt blockColor: Int) {
        this.blockColor = blockColor
        blockPaint.color = blockColor
        invalidate()
    }

    /**
     * Text color of description
     *
     * @param colorRes  color resource of description text
     */
    fun setDescriptionTextColor(@ColorRes colorRes: Int) {
        this.descriptionTextColor = ContextCompat.getColor(context, colorRes)
        this.textPaint.color = descriptionTextColor
        invalidate()
    }

    /**
     * Text size of description
     *
     * @param dimenRes text size resource of description
     */
    fun setDescriptionTextSize(@DimenRes dimenRes: Int) {
        this.descriptionTextSize = context.resources.getDimensionPixelSize(dimenRes)
        this.textPaint.textSize = this.descriptionTextSize.toFloat()
        invalidate()
    }

    /**
     * Text font family of description
     *
     * @param fontRes font resource of description
     */
    fun setDescriptionTextFont(@FontRes fontRes: Int) {
        this.descriptionTypeface = try {
            ResourcesCompat.getFont(context, fontRes)
        } catch (e: Resources.NotFoundException) {
            Log.w(Context::class.java.simpleName, "Cannot get font resource", e)
            null
        }
        this.textPaint.typeface = descriptionTypeface
        invalidate()
    }

    /**
     * Visibility of description
     *
     * @param visibility visibility of description text
     */
    fun setDescriptionTextVisibility(visibility: Int) {
        this.descriptionVisibility = visibility
        invalidate()
    }

    /**
     * Description text
     *
     * @param description description for audio wave form track
     */
    fun setDescriptionText(description: String) {
        this.descriptionText = description
        invalidate()
    }

    private fun updateView() {
        // Removing the pending run first collapses several setter calls into one update.
        removeCallbacks(updateViewCallback)
        post(updateViewCallback)
    }

    @SuppressLint("WrongThread")
    internal fun updateWave() {
        soundRawData?.let { soundRawData ->
            val numberOfBlocks = if (displayMode == DISPLAY_MODE_WIDTH_FILLING) {
                (measuredWidth - paddingStart - paddingEnd) / blockWidth
            } else {
                // This gives the same block count as onMeasure's width divided by blockWidth. For
                // example, 5000 / 100 gives 50 blocks.
                playDurationMs / blockDurationMs
            }

            // Only children are cancelled, so the scope stays usable for the launch below. A
            // superseded run throws on leaving its withContext and does not assign its result.
            coroutineJob.cancelChildren()

            launch {
                resampleData = getResampleData(soundRawData, numberOfBlocks)

                // invalidate must run on the UI thread. Using immediate skips a redispatch when
                // the caller is already on main.
                withContext(Dispatchers.Main.immediate) {
                    invalidate()
                }
            }
        }
    }

    // averages absolute sample amplitudes over each block of the played range
    private suspend fun getResampleData(
        soundRawData: SoundRawData,
        numberOfBlocks: Float
    ): List<Float> {
        return withContext(Dispatchers.Default) {
            // Samples are taken to span the longer of the two durations, so offsets are scaled by
            // it. For example, with 10000 samples, total 10000 ms, start 2000 and play 3000, the
            // range is samples 2000 to 5000.
            val viewPortWidthMs = max(playDurationMs, totalDurationMs)

            // correct out prevention
            val startPos = min(
                (soundRawData.samples.size.toDouble() * startOffsetMs / viewPortWidthMs.toDouble()).toInt(),
                soundRawData.samples.lastIndex
            )
            val endPos = min(
                (soundRawData.samples.size.toDouble() * (startOffsetMs + playDurationMs) / viewPortWidthMs.toDouble()).toInt(),
                soundRawData.samples.lastIndex
            )
            // An empty range, such as a zero play duration or both ends clamped to the last
            // sample, yields no bars.
            if (startPos == endPos) {
                return@withContext emptyList()
            }

            val valuesOfSamplesInBlock = mutableListOf<Float>()

            // Samples per block are rounded to a whole count. For example, 1000 samples over 100
            // blocks gives 10. If this rounds to 0, the check below never matches, and the
            // trailing branch emits a single average of the whole range.
            val numberOfSamplesInBlock = ((endPos - startPos) / numberOfBlocks).roundToInt()
            var scaledAmount = 0
            var scaleFactor = 0

            for (i in startPos..endPos) {
                // Converting to Int before abs keeps Short.MIN_VALUE from staying negative. As Int
                // its magnitude is 32768.
                val amp = kotlin.math.abs(soundRawData.samples[i].toInt())

                scaledAmount += amp
                scaleFactor++

                if (scaleFactor == numberOfSamplesInBlock) {
                    valuesOfSamplesInBlock.add(scaledAmount.toFloat() / scaleFactor)
                    scaledAmount = 0
                    scaleFactor = 0
                }
            }
            // A trailing partial block is still averaged, so the tail of the range is drawn.
            if (scaleFactor != 0) {
                valuesOfSamplesInBlock.add(scaledAmount.toFloat() / scaleFactor)
            }
            valuesOfSamplesInBlock
        }
    }
}
