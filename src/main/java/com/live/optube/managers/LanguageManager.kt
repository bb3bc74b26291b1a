package com.live.optube.managers

import com.live.optube.global.AppLanguage
import com.live.optube.storage.ApplicationPrefs

/**
 * Maps the stored language string to an AppLanguage and writes new choices back to
 * ApplicationPrefs.
 */
object LanguageManager {

    fun getApplicationLanguage(): AppLanguage {
        val appLanguage = ApplicationPrefs.appLanguage
        // Any stored value other than the ENGLISH, FRENCH or DUTCH values falls back to ENGLISH.
        return when {
            appLanguage == AppLanguage.ENGLISH.value -> AppLanguage.ENGLISH
            appLanguage == AppLanguage.FRENCH.value -> AppLanguage.FRENCH
            appLanguage == AppLanguage.DUTCH.value -> AppLanguage.DUTCH
            else -> AppLanguage.ENGLISH
        }
    }


    fun updateApplicationLanguage(appLanguage: String) {
        // Stored without checks; an unknown string is later read back as ENGLISH.
        ApplicationPrefs.appLanguage = appLanguage
    }


}
