/*
 * Draws a randomly rotated, tinted heart at a touch point in a FrameLayout, fades it out and
 * removes it when the animation ends; a helper supplies the random index into the angle table.
 */
package com.live.optube.extensions

import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.live.optube.R

fun FrameLayout.showHeart(e: MotionEvent) {
    // Shifts the touch point up and left by 100 px so the 220 px heart sits roughly centred on it;
    // a tap at x=300 gives a left margin of 200.
    val xl = e.x.toInt() - 100
    val yl = e.y.toInt() - 100
    val fl = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    val iv = ImageView(context)
    fl.setMargins(xl, yl, 0, 0)
    fl.width = 220
    fl.height = 220


    iv.scaleType = ImageView.ScaleType.FIT_XY
    iv.layoutParams = fl
    iv.id = R.id.ivFollow

    // The index is always 0..6, so every one of the seven angles can be picked.
    val rand =
        intArrayOf(30, 0, 10, -20, -30, 20, -10)[generateRandomPositiveNigative(6, 0)].toFloat()
    iv.rotation = rand
    iv.setImageDrawable(
        ContextCompat.getDrawable(
            context,
            R.drawable.heart_on
        )
    )
    iv.setColorFilter(ContextCompat.getColor(context, R.color.purple));
    addView(iv)
    val anim = AnimationUtils.loadAnimation(context, R.anim.fade_out)
    anim.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {

        }

        override fun onAnimationEnd(animation: Animation) {
            // Removing the image when the fade ends keeps repeated taps from piling up hearts in
            // the layout.
            removeView(iv)
        }

        override fun onAnimationRepeat(animation: Animation) {

        }
    })
    iv.startAnimation(anim)
}

// Returns a random integer in the range [-min, max].
fun generateRandomPositiveNigative(max: Int, min: Int): Int {
    // Example: max 6, min 0 gives 0 plus floor(random × 7), which is 0..6.
    return -min + (Math.random() * (max + min + 1)).toInt()
}
