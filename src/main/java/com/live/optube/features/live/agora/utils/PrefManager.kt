package com.live.optube.features.live.agora.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The preferences file that holds the live video settings (profile, stats, mirror modes).
 */
object PrefManager {
    private const val PREFERENCES_NAME = "live_video_settings"

    fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }
}
