// Stand-in for the video-editor SDK (not served by any registry): view helpers of the editor's
// screens: throttled clicks, fading views in and out, and the animators of its panels.
package com.fenriro.sdk.core.ui.ext

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.annotation.AttrRes
import androidx.core.view.WindowCompat
import com.fenriro.sdk.core.domain.ActionPerIntervalHandler
import com.fenriro.sdk.core.domain.handleOneActionPerInterval

private const val DEFAULT_ANIMATION_DURATION_MS = 250L

/**
 * A click listener that lets through at most one click per interval.
 */
fun View.setOneFirePerIntervalClickListener(onClick: (view: View) -> Unit) =
    handleOneActionPerInterval(ActionPerIntervalHandler(), onClick)

fun View.setVisibleOrGoneWithAlpha(visible: Boolean) = fadeTo(visible, View.GONE)

fun View.setVisibleOrInvisibleWithAlpha(visible: Boolean) = fadeTo(visible, View.INVISIBLE)

private fun View.fadeTo(visible: Boolean, hiddenVisibility: Int) {
    animate().cancel()
    if (visible) {
        if (visibility != View.VISIBLE) alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f).setDuration(DEFAULT_ANIMATION_DURATION_MS).setListener(null)
    } else if (visibility == View.VISIBLE) {
        animate().alpha(0f).setDuration(DEFAULT_ANIMATION_DURATION_MS).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = hiddenVisibility
                alpha = 1f
            }
        })
    }
}

fun View.animateAlpha(alpha: Float): Animator = ObjectAnimator.ofFloat(this, View.ALPHA, alpha)

fun Iterable<View>.animateAlpha(alpha: Float): Animator =
    AnimatorSet().apply { playTogether(map { it.animateAlpha(alpha) }) }

fun View.translateYAnimator(shift: Float): Animator =
    ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, translationY + shift)

/**
 * Slides the view down by its height, out of its place.
 */
fun View.shiftToBottomAnimator(): Animator =
    ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, height.toFloat())

/**
 * Slides the view back up into its place.
 */
fun View.shiftToTopAnimator(): Animator =
    ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f)

fun Animator.animate(
    duration: Long = DEFAULT_ANIMATION_DURATION_MS,
    onStart: () -> Unit = {},
    onEnd: () -> Unit = {}
) = arrayOf(this).animate(duration, onStart, onEnd)

/**
 * Runs the animators together; onEnd runs when they end or are cancelled.
 */
fun Array<Animator>.animate(
    duration: Long = DEFAULT_ANIMATION_DURATION_MS,
    onStart: () -> Unit = {},
    onEnd: () -> Unit = {}
) {
    AnimatorSet().apply {
        playTogether(*this@animate)
        setDuration(duration)
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) = onStart()

            override fun onAnimationEnd(animation: Animator) = onEnd()
        })
        start()
    }
}

val Context.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(this)

/**
 * The resource a theme attribute points at, 0 when the theme does not set it.
 */
fun Context.getResIdFromAttr(@AttrRes attr: Int): Int {
    val value = TypedValue()
    return if (theme.resolveAttribute(attr, value, true)) value.resourceId else 0
}

/**
 * An integer attribute read from the style a theme attribute points at, e.g. a value of the
 * camera's action button style.
 */
fun Context.getIntFromOuterStyle(@AttrRes styleAttr: Int, @AttrRes attr: Int, defaultValue: Int): Int {
    val style = getResIdFromAttr(styleAttr)
    if (style == 0) return defaultValue
    val values = obtainStyledAttributes(style, intArrayOf(attr))
    return try {
        values.getInt(0, defaultValue)
    } finally {
        values.recycle()
    }
}

/**
 * Lets the activity draw under the status and navigation bars, which become transparent.
 */
@Suppress("DEPRECATION")
fun makeSystemWindowsTransparent(activity: Activity) {
    with(activity.window) {
        WindowCompat.setDecorFitsSystemWindows(this, false)
        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        statusBarColor = Color.TRANSPARENT
        navigationBarColor = Color.TRANSPARENT
    }
}
