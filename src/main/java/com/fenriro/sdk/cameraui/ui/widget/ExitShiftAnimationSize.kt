/*
 * Supplies the exit shift animation distance in pixels, read from a dimension resource on each
 * call.
 */
package com.fenriro.sdk.cameraui.ui.widget

import android.content.Context

import com.fenriro.sdk.cameraui.R

internal class ExitShiftAnimationSize(private val context: Context) : () -> Float {
    override fun invoke(): Float {
        return context.resources.getDimensionPixelSize(R.dimen.exit_shift_animation).toFloat()
    }
}
