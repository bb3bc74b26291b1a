// Stand-in for the video-editor SDK (not served by any registry): the licence that LicenseJsonParser
// reads out of the decoded token, and the feature flags the editor asks it for.
package com.fenriro.sdk.token.storage.license

import java.util.Date

data class EditorLicense(
    val clientId: String,
    val clientType: ClientType,
    val faceArCollectAnalytics: Boolean,
    val timeBombInfo: TimeBombInfo?,
    val hasFenriroFeatures: Boolean,
    val faceArMaxFaces: Int,
    val postProcessingEffects: Set<Long>,
    private val arCloudUrl: String?,
    val supportsPiP: Boolean,
    private val isPlatformSupported: Boolean,
    val giphyApiKey: String,
    val supportsFHD: Boolean,
    val supportsBgSeparation: Boolean,
    val supportsAudioBrowser: Boolean,
    val supportsBlur: Boolean,
    val expressCreatorApiEnabled: Boolean,
    val expressPlaybackApiEnabled: Boolean,
    val expressCreatorApiExportEnabled: Boolean,
) {
    enum class ClientType { TRIAL, ENTERPRISE, COMMERCIAL }

    /**
     * The period in which the token is valid.
     */
    data class TimeBombInfo(val begin: Date, val end: Date)

    val supportsPip: Boolean get() = supportsPiP

    val collectAnalytics: Boolean get() = faceArCollectAnalytics

    val supportsVeSdk: Boolean get() = expressCreatorApiEnabled

    val supportsPlaybackApi: Boolean get() = expressPlaybackApiEnabled

    val supportsExportApi: Boolean get() = expressCreatorApiExportEnabled

    val supportsPixelateEffects: Boolean get() = supportsBlur

    fun isPlatformSupported(): Boolean = isPlatformSupported

    fun getArCloudUrl(): String? = arCloudUrl

    /**
     * Face AR features are on when the token lists any.
     */
    fun getSupportsFaceAR(): Boolean = hasFenriroFeatures

    fun getMaxFaces(): Int = faceArMaxFaces
}
