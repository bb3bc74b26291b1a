// Stand-in for the video-editor SDK (not served by any registry): the encoder settings kept in the app's shared preferences.
package com.fenriro.sdk.export.data

import android.content.Context
import com.fenriro.sdk.core.media.CodecConfiguration

internal class PreferencesExportSettingsProvider(context: Context) : ExportSettingsProvider {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override var codecConfiguration: CodecConfiguration
        get() = preferences.getString(KEY_CODEC_CONFIGURATION, null)
            ?.let { CodecConfiguration.valueOf(it) }
            ?: CodecConfiguration.getConfiguration()
        set(value) {
            preferences.edit().putString(KEY_CODEC_CONFIGURATION, value.name).apply()
        }

    override val isEncoderFallback: Boolean
        get() = preferences.contains(KEY_CODEC_CONFIGURATION)

    private companion object {
        const val PREFERENCES_NAME = "fenriro_export_settings"
        const val KEY_CODEC_CONFIGURATION = "codec_configuration"
    }
}
