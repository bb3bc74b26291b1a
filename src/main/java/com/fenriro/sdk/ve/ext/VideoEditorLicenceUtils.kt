/*
 * Each flag is false until EditorLicenseManager is initialized. After that it reads the matching
 * capability of the current license, and because these are functions, they are read again on every
 * call.
 */
package com.fenriro.sdk.ve.ext

import com.fenriro.sdk.token.storage.license.EditorLicenseManager

import kotlin.jvm.JvmStatic

/**
 * Utils to help detect the license type
 */
object VideoEditorLicenceUtils {

    /**
     * JvmStatic lets Java call these flags as static members of the object.
     */
    @JvmStatic
    fun isSupportsVeSdk(): Boolean =
        EditorLicenseManager.isInitialized
                && EditorLicenseManager.getLicense().supportsVeSdk

    @JvmStatic
    fun isSupportsPlaybackApi(): Boolean =
        EditorLicenseManager.isInitialized
                && EditorLicenseManager.getLicense().supportsPlaybackApi

    @JvmStatic
    fun isSupportsExportApi(): Boolean =
        EditorLicenseManager.isInitialized
                && EditorLicenseManager.getLicense().supportsExportApi
}
