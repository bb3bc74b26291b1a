/*
 * Each flag is false until EditorLicenseManager is initialized. After that it reads the matching
 * capability of the current license, and because these are getters, they are read again on every
 * access.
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
    val isSupportsVeSdk: Boolean
        get() = EditorLicenseManager.isInitialized
                && EditorLicenseManager.getLicense().supportsVeSdk

    @JvmStatic
    val isSupportsPlaybackApi: Boolean
        get() = EditorLicenseManager.isInitialized
                && EditorLicenseManager.getLicense().supportsPlaybackApi

    @JvmStatic
    val isSupportsExportApi: Boolean
        get() = EditorLicenseManager.isInitialized
                && EditorLicenseManager.getLicense().supportsExportApi
}
