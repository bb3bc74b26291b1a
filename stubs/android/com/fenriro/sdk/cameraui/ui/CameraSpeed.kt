// Stand-in for the video-editor SDK (not served by any registry): the recording speeds the camera
// offers, with the label of each; X1 is the default.
package com.fenriro.sdk.cameraui.ui

import androidx.annotation.StringRes
import com.fenriro.sdk.cameraui.R
import com.fenriro.sdk.core.ui.Speed

enum class CameraSpeed(val speed: Speed, @StringRes val textRes: Int) {
    X05(Speed(0.5f), R.string.camera_speed_label_x0_5),
    X1(Speed(1f), R.string.camera_speed_label_x1),
    X2(Speed(2f), R.string.camera_speed_label_x2),
    X3(Speed(3f), R.string.camera_speed_label_x3);

    companion object {
        val DEFAULT = X1

        /** The camera speed of the given recording speed; DEFAULT for a speed the camera lacks. */
        fun fromSpeed(speed: Speed): CameraSpeed = values().firstOrNull { it.speed.value == speed.value } ?: DEFAULT
    }
}
