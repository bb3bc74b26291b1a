/*
 * Vibrates the device for a given duration through the system Vibrator service, picking the call
 * by platform level.
 */
package com.fenriro.sdk.core.domain

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

class AndroidVibrationManager(context: Context) : VibrationManager {
    private val vibrator =
        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    override fun vibrate(durationMs: Long) {
        // Devices without vibration hardware return silently.
        if (!vibrator.hasVibrator()) {
            return
        }

        // From Android Q a one-shot effect at default amplitude is used; older versions take the
        // plain duration overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val defaultAmplitude = VibrationEffect.DEFAULT_AMPLITUDE
            val effect = VibrationEffect.createOneShot(durationMs, defaultAmplitude)
            vibrator.vibrate(effect)
        } else {
            vibrator.vibrate(durationMs)
        }
    }
}
