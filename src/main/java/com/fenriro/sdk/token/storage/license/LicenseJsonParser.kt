/*
 * Turns the decoded token JSON into an EditorLicense. parse wraps both JSON construction and
 * parseTokenJson in one JSONException handler. A malformed string or a missing required value
 * (client_id, platforms, time-bomb dates when that object exists, isEnabled inside a present
 * playback/export object, or a non-numeric effect id) therefore yields null instead of throwing.
 * parseTokenJson first reads the top-level fields, the platform list and the time-bomb window. It
 * then takes feature flags from the veSdk object when getObjectOrNull returns one, otherwise from
 * veApi.
 */
package com.fenriro.sdk.token.storage.license

import android.util.Log
import com.fenriro.sdk.token.storage.ext.getObjectOrNull
import java.util.ArrayList
import java.util.GregorianCalendar
import org.json.JSONException
import org.json.JSONObject

/**
 * The class for tokens serialization from json.
 */
object LicenseJsonParser {

    private const val TAG = "LicenseJsonSerializer"

    /**
     * Each platforms entry is compared with this case-insensitively, so "android" also matches.
     */
    private const val PLATFORM_NAME = "Android"

    private const val KEY_TOKEN_CLIENT_ID = "client_id"
    private const val KEY_TOKEN_TRIAL = "trial"
    private const val KEY_TOKEN_SUPPORTED_PLATFORMS = "platforms"
    private const val KEY_TOKEN_ENTERPRISE = "enterprise"
    private const val KEY_TOKEN_COLLECT_FACE_AR_ANALYTICS = "stats"
    private const val KEY_TOKEN_COLLECT_VE_ANALYTICS = "collectAnalytics"
    private const val KEY_TOKEN_TIME_BOMB = "time_bomb"
    private const val KEY_TOKEN_FACE_AR_FEATURES = "features"
    private const val KEY_TOKEN_FACE_AR_MAX_FACES = "max_faces"
    private const val KEY_TOKEN_AR_CLOUD_URL = "ar_cloud_url"
    private const val KEY_TOKEN_TIME_BOMB_BEGIN_YEAR = "year_begin"
    private const val KEY_TOKEN_TIME_BOMB_BEGIN_MONTH = "mon_begin"
    private const val KEY_TOKEN_TIME_BOMB_BEGIN_DAY = "day_begin"
    private const val KEY_TOKEN_TIME_BOMB_END_YEAR = "year_end"
    private const val KEY_TOKEN_TIME_BOMB_END_MONTH = "mon_end"
    private const val KEY_TOKEN_TIME_BOMB_END_DAY = "day_end"
    private const val KEY_TOKEN_VE = "veSdk"
    private const val KEY_TOKEN_VE_API = "veApi"
    private const val KEY_TOKEN_VE_GIPHY_API_KEY = "giphyApiKey"
    private const val KEY_TOKEN_VE_PP_EFFECTS = "ppEffects"
    private const val KEY_TOKEN_VE_SUPPORTS_FHD = "supportsFHD"
    private const val KEY_TOKEN_VE_SUPPORTS_BG_SEPARATION = "supportsBgSeparation"
    private const val KEY_TOKEN_VE_SUPPORTS_PIP = "supportsPiP"
    private const val KEY_TOKEN_VE_SUPPORTS_AUDIO_BROWSER = "supportsAudioBrowser"
    private const val KEY_TOKEN_VE_SUPPORTS_PIXELATE = "supportsBlur"

    private const val KEY_TOKEN_VE_API_PLAYBACK = "playbackApi"
    private const val KEY_TOKEN_VE_API_EXPORT = "exportApi"
    private const val KEY_TOKEN_VE_IS_ENABLED = "isEnabled"

    /**
     * Parses JSON string to [EditorLicense].
     */
    fun parse(rawTokenJson: String): EditorLicense? {
        // Only JSONException is caught; any other exception from parsing propagates to the caller.
        return try {
            val tokenJson = JSONObject(rawTokenJson)

            parseTokenJson(tokenJson)
        } catch (e: JSONException) {
            Log.w(TAG, e)

            null
        }
    }

    private fun parseTokenJson(tokenJson: JSONObject): EditorLicense {
        val clientId = tokenJson.getString(KEY_TOKEN_CLIENT_ID)
        // The trial flag is tested first, so a token with both trial and enterprise true becomes
        // TRIAL. ENTERPRISE applies only when trial is false or absent.
        val enterprise = tokenJson.optBoolean(KEY_TOKEN_TRIAL, false)
        val clientType = when {
            enterprise -> EditorLicense.ClientType.TRIAL
            tokenJson.optBoolean(KEY_TOKEN_ENTERPRISE, false) -> EditorLicense.ClientType.ENTERPRISE
            else -> EditorLicense.ClientType.COMMERCIAL
        }
        val faceArCollectAnalytics = tokenJson.optBoolean(KEY_TOKEN_COLLECT_FACE_AR_ANALYTICS, false)
        val hasFenriroFeatures = tokenJson.has(KEY_TOKEN_FACE_AR_FEATURES)
        // The raw value must already be an Int. An absent key, or a value stored as a string like
        // "2" or as 2.0, falls back to 1.
        val faceArMaxFaces = (tokenJson.opt(KEY_TOKEN_FACE_AR_MAX_FACES) as? Int) ?: 1
        // Any non-string value yields null.
        val arCloudUrl = tokenJson.opt(KEY_TOKEN_AR_CLOUD_URL) as? String

        // This key is required, and its absence makes parse return null. An empty array gives
        // false, which initialize then rejects.
        val supportedPlatforms = tokenJson.getJSONArray(KEY_TOKEN_SUPPORTED_PLATFORMS)
        val isPlatformSupported = (0 until supportedPlatforms.length()).firstOrNull {
            supportedPlatforms.optString(it).equals(PLATFORM_NAME, true)
        } != null

        val timeBombJson = tokenJson.optJSONObject(KEY_TOKEN_TIME_BOMB)
        val timeBombInfo = if (timeBombJson != null) {
            val calendar = GregorianCalendar.getInstance()
            // Clearing zeroes the time-of-day fields, so both bounds fall at local midnight
            // instead of carrying the current time.
            calendar.clear()
            // JSON months are 1-based and Calendar months are 0-based, so mon_begin 3 becomes 2,
            // which is March.
            calendar.set(
                timeBombJson.getInt(KEY_TOKEN_TIME_BOMB_BEGIN_YEAR),
                timeBombJson.getInt(KEY_TOKEN_TIME_BOMB_BEGIN_MONTH) - 1,
                timeBombJson.getInt(KEY_TOKEN_TIME_BOMB_BEGIN_DAY)
            )
            // getTime returns a new Date, so setting the calendar again for the end date leaves
            // begin unchanged.
            val begin = calendar.time
            calendar.set(
                timeBombJson.getInt(KEY_TOKEN_TIME_BOMB_END_YEAR),
                timeBombJson.getInt(KEY_TOKEN_TIME_BOMB_END_MONTH) - 1,
                timeBombJson.getInt(KEY_TOKEN_TIME_BOMB_END_DAY)
            )
            val end = calendar.time

            EditorLicense.TimeBombInfo(begin, end)
        } else {
            null
        }
        // The key stays empty unless veSdk exists and holds the key, since optString returns ""
        // for a missing key.
        var giphyApiKey = ""

        var ppEffects = listOf<Long>()
        var veCollectAnalytics = false
        var supportsPiP = false
        var supportsFHD = false  /* Full HD Video support */
        var supportsBGSeparation = false /* Background separation pipeline support */
        var supportsAudioBrowser = false
        var supportsPixelate = false
        var isVeSdkEnabled = false

        var expressVeEnabled = false
        var expressPlaybackApiEnabled = false
        val veSdkJson = tokenJson.getObjectOrNull(KEY_TOKEN_VE)
        // The presence of veSdk alone turns on the creator, export and playback flags, whatever it
        // contains.
        if (veSdkJson != null) {
            expressVeEnabled = true
            expressPlaybackApiEnabled = true

            isVeSdkEnabled = true

            veCollectAnalytics = veSdkJson.optBoolean(KEY_TOKEN_COLLECT_VE_ANALYTICS, false)
            giphyApiKey = veSdkJson.optString(KEY_TOKEN_VE_GIPHY_API_KEY)

            val ppEffectsJson = veSdkJson.optJSONArray(KEY_TOKEN_VE_PP_EFFECTS)
            if (ppEffectsJson != null) {
                // getLong throws on a non-numeric entry, which makes the whole parse return null.
                ppEffects = ArrayList<Long>().also {
                    (0 until ppEffectsJson.length()).forEach { i ->
                        it += ppEffectsJson.getLong(i)
                    }
                }
            }

            supportsPiP = veSdkJson.optBoolean(KEY_TOKEN_VE_SUPPORTS_PIP, false)
            supportsFHD = veSdkJson.optBoolean(KEY_TOKEN_VE_SUPPORTS_FHD, false)
            supportsBGSeparation = veSdkJson.optBoolean(KEY_TOKEN_VE_SUPPORTS_BG_SEPARATION, false)
            supportsAudioBrowser = veSdkJson.optBoolean(KEY_TOKEN_VE_SUPPORTS_AUDIO_BROWSER, false)
            supportsPixelate = veSdkJson.optBoolean(KEY_TOKEN_VE_SUPPORTS_PIXELATE, false)
        } else {
            // On this path the creator API, analytics, PiP, background separation, audio browser
            // and blur all stay false. Only playback, export, FHD and effects are read.
            val veApiJson = tokenJson.getObjectOrNull(KEY_TOKEN_VE_API)

            // When the playback or export object exists, its isEnabled is required; a missing
            // value throws and fails the parse.
            expressPlaybackApiEnabled = veApiJson?.getObjectOrNull(KEY_TOKEN_VE_API_PLAYBACK)?.getBoolean(KEY_TOKEN_VE_IS_ENABLED) ?: false
            expressVeEnabled = veApiJson?.getObjectOrNull(KEY_TOKEN_VE_API_EXPORT)?.getBoolean(KEY_TOKEN_VE_IS_ENABLED) ?: false
            supportsFHD = veApiJson?.optBoolean(KEY_TOKEN_VE_SUPPORTS_FHD, false) ?: false

            val ppEffectsJson = veApiJson?.optJSONArray(KEY_TOKEN_VE_PP_EFFECTS)
            if (ppEffectsJson != null) {
                ppEffects = ArrayList<Long>().also {
                    (0 until ppEffectsJson.length()).forEach { i ->
                        it += ppEffectsJson.getLong(i)
                    }
                }
            }
        }

        // Face AR analytics is on only when both stats and veSdk collectAnalytics are true, so on
        // the veApi path it is always false. Converting effects to a set drops duplicate ids
        // before contains checks.
        return EditorLicense(
            clientId = clientId,
            clientType = clientType,
            faceArCollectAnalytics = faceArCollectAnalytics && veCollectAnalytics,
            timeBombInfo = timeBombInfo,
            hasFenriroFeatures = hasFenriroFeatures,
            faceArMaxFaces = faceArMaxFaces,
            postProcessingEffects = ppEffects.toSet(),
            arCloudUrl = arCloudUrl,
            supportsPiP = supportsPiP,
            isPlatformSupported = isPlatformSupported,
            giphyApiKey = giphyApiKey,
            supportsFHD = supportsFHD,
            supportsBgSeparation = supportsBGSeparation,
            supportsAudioBrowser = supportsAudioBrowser,
            supportsBlur = supportsPixelate,
            expressCreatorApiEnabled = isVeSdkEnabled,
            expressPlaybackApiEnabled = expressPlaybackApiEnabled,
            expressCreatorApiExportEnabled = expressVeEnabled,
        )
    }
}
