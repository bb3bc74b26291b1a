// Stand-in for the video-editor SDK (not served by any registry): the camera's countdown: a large
// number counting the seconds of the timer state down, driven by a ValueAnimator whose events go to
// the callback.
package com.fenriro.sdk.ve.flow.provider

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.fenriro.sdk.cameraui.data.CameraTimerAnimationProvider
import com.fenriro.sdk.cameraui.data.TimerEntry
import com.fenriro.sdk.core.ui.AnimatorCallback
import kotlin.math.ceil

class DefaultCameraTimerAnimationProvider : CameraTimerAnimationProvider {

    override var callback: AnimatorCallback? = null

    private var animator: ValueAnimator? = null
    private var textView: TextView? = null

    override val isInProgress: Boolean
        get() = animator?.isRunning == true

    override fun provideView(context: Context): View = textView ?: TextView(context).also {
        it.setTextColor(Color.WHITE)
        it.textSize = TEXT_SIZE_SP
        it.gravity = Gravity.CENTER
        textView = it
    }

    override fun animate(timerState: TimerEntry) {
        animator?.cancel()
        val durationMs = timerState.value.toLong() * 1000
        animator = ValueAnimator.ofFloat(durationMs.toFloat(), 0f).apply {
            duration = durationMs
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                textView?.text = ceil((animation.animatedValue as Float) / 1000).toInt().toString()
                callback?.onAnimationUpdate(animation)
            }
            addListener(object : AnimatorListenerAdapter() {
                // Android ends a cancelled animator too; only a countdown that ran out is reported
                // as ended.
                private var cancelled = false

                override fun onAnimationStart(animation: Animator) {
                    callback?.onAnimationStart(animation)
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!cancelled) callback?.onAnimationEnd(animation)
                }

                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                    callback?.onAnimationCancel(animation)
                }
            })
            start()
        }
    }

    override fun pause() {
        animator?.pause()
    }

    override fun cancel() {
        animator?.cancel()
        animator = null
        textView?.text = null
    }

    private companion object {
        const val TEXT_SIZE_SP = 96f
    }
}
