// Stand-in for the video-editor SDK (not served by any registry): the last downloaded token and when it
// was stored, kept in the app's shared preferences.
package com.fenriro.sdk.token.storage.data

import android.content.Context

class TokenPreference(context: Context) {

    data class StoredToken(val token: String, val updatedAtMs: Long)

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Null until a token has been stored.
     */
    fun getToken(): StoredToken? {
        val token = preferences.getString(KEY_TOKEN, null) ?: return null
        return StoredToken(token, preferences.getLong(KEY_UPDATED_AT, 0L))
    }

    fun updateToken(token: String, updatedAtMs: Long) {
        preferences.edit()
            .putString(KEY_TOKEN, token)
            .putLong(KEY_UPDATED_AT, updatedAtMs)
            .apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "fenriro_token_storage"
        const val KEY_TOKEN = "token"
        const val KEY_UPDATED_AT = "updated_at"
    }
}
