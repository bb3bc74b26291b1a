// Stand-in for the video-editor SDK (not served by any registry): the camera settings kept between
// launches (the last camera facing), in the app's shared preferences.
package com.fenriro.sdk.cameraui.data

import android.content.Context
import com.fenriro.android.sdk.camera.Facing

class CameraPreference(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    var facing: Facing?
        get() = preferences.getString(KEY_FACING, null)?.let { name -> Facing.values().firstOrNull { it.name == name } }
        set(value) {
            preferences.edit().putString(KEY_FACING, value?.name).apply()
        }

    private companion object {
        const val PREFERENCES_NAME = "camera_preferences"
        const val KEY_FACING = "last_facing"
    }
}
