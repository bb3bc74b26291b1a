/*
 * Builds a context whose resources use a given locale, also changes the process default locale,
 * and returns it in a wrapper for callers that need a ContextWrapper.
 */
package com.live.optube.managers

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList

import java.util.Locale

class LocaleContextWrapper(base: Context?) : ContextWrapper(base) {
    companion object {
        fun wrap(context: Context, newLocale: Locale?): LocaleContextWrapper? {
            val configuration: Configuration = context.resources.configuration
            val localizedContext: Context
            // API 24 and later set a LocaleList, replacing the default list and the
            // configuration's locales; older versions set only the single default Locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.setLocale(newLocale)
                val localeList = LocaleList(newLocale)
                LocaleList.setDefault(localeList)
                configuration.setLocales(localeList)
                localizedContext = context.createConfigurationContext(configuration)
            } else {
                configuration.setLocale(newLocale)
                // A null newLocale throws here on this pre-API-24 path.
                Locale.setDefault(newLocale!!)
                localizedContext = context.createConfigurationContext(configuration)
            }
            return LocaleContextWrapper(localizedContext)
        }
    }

}
