// Stand-in for the story-viewer module com.c2m.storyviewer (no published artifact, not in the tree):
// the row of progress bars above a story, one bar per story. startStories() fills the current bar over
// the story duration. When a bar is full the StoriesListener gets onNext() and the next bar starts;
// after the last one it gets onComplete(). skip() ends the current story at once. reverse() clears
// it, steps back one story and calls onPrev() (on the first story it does nothing). pause()/resume()
// hold and continue the current bar. destroy() stops it. Members: those StoryDisplayFragment calls.
package com.c2m.storyviewer.customview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar

class StoriesProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface StoriesListener {
        fun onNext()
        fun onPrev()
        fun onComplete()
    }

    private val bars = ArrayList<ProgressBar>()
    private var storiesListener: StoriesListener? = null
    private var current = -1
    private var animator: ValueAnimator? = null

    init {
        orientation = HORIZONTAL
    }

    fun setStoriesCount(count: Int) {
        destroy()
        removeAllViews()
        bars.clear()
        val gap = (GAP_DP * resources.displayMetrics.density).toInt()
        repeat(count) { index ->
            val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
            bar.max = MAX_PROGRESS
            val params = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            if (index > 0) params.marginStart = gap
            addView(bar, params)
            bars.add(bar)
        }
    }

    fun setStoriesListener(listener: StoriesListener) {
        storiesListener = listener
    }

    fun startStories(from: Int) {
        bars.forEachIndexed { index, bar -> bar.progress = if (index < from) MAX_PROGRESS else 0 }
        play(from)
    }

    fun skip() {
        if (current < 0) return
        bars[current].progress = MAX_PROGRESS
        next()
    }

    fun reverse() {
        if (current <= 0) return
        bars[current].progress = 0
        current--
        bars[current].progress = 0
        storiesListener?.onPrev()
        play(current)
    }

    fun pause() {
        animator?.pause()
    }

    fun resume() {
        animator?.resume()
    }

    fun destroy() {
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
    }

    private fun play(index: Int) {
        destroy()
        if (index !in bars.indices) return
        current = index
        val bar = bars[index]
        animator = ValueAnimator.ofInt(0, MAX_PROGRESS).apply {
            duration = STORY_DURATION_MS
            interpolator = LinearInterpolator()
            addUpdateListener { bar.progress = it.animatedValue as Int }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    next()
                }
            })
            start()
        }
    }

    private fun next() {
        destroy()
        if (current + 1 < bars.size) {
            storiesListener?.onNext()
            play(current + 1)
        } else {
            current = -1
            storiesListener?.onComplete()
        }
    }

    private companion object {
        const val MAX_PROGRESS = 1000
        const val STORY_DURATION_MS = 4000L
        const val GAP_DP = 4
    }
}
