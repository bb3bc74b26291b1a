// Stand-in for the video-editor SDK (not served by any registry): the record button of the camera
// screen and its animations. The button grows while recording and shows the recorded share of the
// longest total recording as a ring. A stop first reports that recording must stop (false), then,
// once the button is back to its size, that the end animation finished (true). A capture pulses the
// button, then reports the picture animation's end.
package com.fenriro.sdk.cameraui.data

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

open class CameraRecordingAnimationProvider {

    sealed class VideoState {
        object Idle : VideoState()
        data class StartRecord(val maxDurationMs: Long, val availableDurationMs: Long) : VideoState()
        object StopRecord : VideoState()
    }

    sealed class PhotoState {
        object Idle : PhotoState()
        object Countdown : PhotoState()
        object CountdownCapture : PhotoState()
        object Capture : PhotoState()
        object StopCountdown : PhotoState()
    }

    private var button: RecordButtonView? = null
    private var onStartRecording: (() -> Unit)? = null
    private var onEndRecording: ((Boolean) -> Unit)? = null
    private var onEndTakenPicture: (() -> Unit)? = null

    open fun provideView(context: Context): View = button ?: RecordButtonView(context).also { button = it }

    open fun setRecordingVideoState(state: VideoState) {
        when (state) {
            VideoState.Idle -> button?.showIdle()
            is VideoState.StartRecord -> {
                button?.showRecording(state.maxDurationMs, state.maxDurationMs - state.availableDurationMs)
                scaleTo(RECORDING_SCALE) { onStartRecording?.invoke() }
            }
            VideoState.StopRecord -> {
                onEndRecording?.invoke(false)
                scaleTo(1f) { onEndRecording?.invoke(true) }
            }
        }
    }

    open fun setRecordingPhotoState(state: PhotoState) {
        when (state) {
            PhotoState.Capture, PhotoState.CountdownCapture -> scaleTo(CAPTURE_SCALE) {
                scaleTo(1f) { onEndTakenPicture?.invoke() }
            }
            PhotoState.Idle, PhotoState.StopCountdown -> button?.showIdle()
            PhotoState.Countdown -> Unit
        }
    }

    open fun setRecordingProgress(progressMs: Int) {
        button?.progressMs = progressMs.toLong()
    }

    open fun animateResumeRecording() {
        scaleTo(RECORDING_SCALE) {}
    }

    fun setOnStartRecordingAnimationCallback(callback: () -> Unit) {
        onStartRecording = callback
    }

    fun setOnEndRecordingAnimationCallback(callback: (Boolean) -> Unit) {
        onEndRecording = callback
    }

    fun setOnEndTakenPictureAnimationCallback(callback: () -> Unit) {
        onEndTakenPicture = callback
    }

    private fun scaleTo(scale: Float, onEnd: () -> Unit) {
        val view = button ?: return onEnd()
        view.animate().scaleX(scale).scaleY(scale).setDuration(ANIMATION_MS).withEndAction(onEnd).start()
    }

    private class RecordButtonView(context: Context) : View(context) {
        private var recording = false
        private var maxDurationMs = 0L
        private var recordedBeforeMs = 0L
        var progressMs = 0L
            set(value) {
                field = value
                invalidate()
            }

        private val density = context.resources.displayMetrics.density
        private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = RING_WIDTH_DP * density
        }
        private val progressPaint = Paint(ringPaint).apply { color = Color.RED }
        private val corePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }
        private val bounds = RectF()

        init {
            isClickable = true
            minimumWidth = (SIZE_DP * density).toInt()
            minimumHeight = (SIZE_DP * density).toInt()
        }

        fun showIdle() {
            recording = false
            progressMs = 0L
        }

        fun showRecording(maxDurationMs: Long, recordedBeforeMs: Long) {
            this.maxDurationMs = maxDurationMs
            this.recordedBeforeMs = recordedBeforeMs
            recording = true
            progressMs = 0L
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            setMeasuredDimension(
                getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
                getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
            )
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val inset = ringPaint.strokeWidth
            bounds.set(inset, inset, width - inset, height - inset)
            canvas.drawOval(bounds, ringPaint)
            if (recording && maxDurationMs > 0) {
                val share = ((recordedBeforeMs + progressMs).toFloat() / maxDurationMs).coerceIn(0f, 1f)
                canvas.drawArc(bounds, -90f, 360f * share, false, progressPaint)
                val half = bounds.width() / 5
                canvas.drawRect(bounds.centerX() - half, bounds.centerY() - half, bounds.centerX() + half, bounds.centerY() + half, corePaint)
            } else {
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2 - inset * 2, corePaint)
            }
        }
    }

    private companion object {
        const val ANIMATION_MS = 200L
        const val RECORDING_SCALE = 1.2f
        const val CAPTURE_SCALE = 0.85f
        const val SIZE_DP = 72f
        const val RING_WIDTH_DP = 4f
    }
}
