/*
 * Holds the process-wide editor license. initialize sends the token through native code to get raw
 * bytes, decodes them to text, parses that text with LicenseJsonParser, checks the platform flag
 * and stores the result. A mutex orders initialize against doWhenInitialized, so queued callbacks
 * run after the license is set and the queue is then emptied. getLicense,
 * checkPostProcessingEffect and isTokenExpired read the lateinit field, so they must only be
 * called after initialization succeeds.
 */
package com.fenriro.sdk.token.storage.license

import android.util.Log
import java.nio.charset.CharacterCodingException
import java.nio.charset.StandardCharsets
import java.util.Date
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okio.ByteString.Companion.toByteString

object EditorLicenseManager {

    private const val TAG = "EditorLicenseManager"

    /**
     * Guards both the license assignment and the listener queue. Listeners run while it is held,
     * and Mutex is not reentrant, so a listener must not call initialize or doWhenInitialized.
     */
    private val initMutex = Mutex()
    @Volatile
    private var initListeners = listOf<(suspend (EditorLicense) -> Unit)>()

    /**
     * Reading this before initialize succeeds throws UninitializedPropertyAccessException.
     */
    private lateinit var license: EditorLicense

    val isInitialized: Boolean
        get() = ::license.isInitialized

    fun getLicense(): EditorLicense = license

    suspend fun initialize(token: String) = initMutex.withLock {
        // Once set, later calls do nothing whatever token they pass, so the first successful token
        // wins.
        if (!isInitialized) {
            Log.d(TAG, "Init license with token")
            val lic = decodeToken(getRawToken(token))
                .also { Log.d(TAG, "Raw token json decoded") }
                .let { LicenseJsonParser.parse(it) }
                ?: throw Error("The token is not compatible with Fenriro Video Editor SDK")
            Log.d(TAG, "Result licence: $lic")

            // On failure this throws IllegalArgumentException before assignment, so the license
            // stays unset, listeners stay queued and a later call can retry.
            require(lic.isPlatformSupported()) { "License does not include this platform" }
            license = lic

            initListeners.forEach { listener -> listener(license) }
            initListeners = listOf()
        }
    }

    suspend fun doWhenInitialized(block: suspend (EditorLicense) -> Unit) = initMutex.withLock {
        if (::license.isInitialized) {
            block(license)
        } else {
            // This builds a new read-only list rather than mutating the old one.
            initListeners += block
        }
    }

    @JvmStatic
    fun checkPostProcessingEffect(effectId: Long): Boolean = getLicense().postProcessingEffects.contains(effectId)

    @JvmStatic
    fun isTokenExpired(): Boolean {
        val currentDate = Date()
        // A license without a time bomb never expires.
        val timeBomb = getLicense().timeBombInfo ?: return false

        // Both bounds are local midnight at the start of their day. An end day stored as 10
        // therefore counts as expired at any moment after the start of day 10.
        return currentDate < timeBomb.begin || currentDate > timeBomb.end
    }

    /**
     * Loading the library again in the same process is ignored, so repeated calls only repeat the
     * native steps.
     */
    internal fun getRawToken(token: String): ByteArray {
        System.loadLibrary("native-token-storage-sdk")

        CppProxy.initialize(token)
        return CppProxy.getRawValue()
    }

    internal fun decodeToken(token: ByteArray): String {
        return try {
            // Strict UTF-8 decoding throws CharacterCodingException on malformed bytes.
            token.decodeToString(throwOnInvalidSequence = true)
        } catch (e: CharacterCodingException) {
            Log.w(TAG, "Not the correct UTF-8 charset, the StandardCharsets.ISO_8859_1 will be applied")
            // ISO-8859-1 maps every byte to one character, so this fallback cannot fail.
            token.toByteString().string(StandardCharsets.ISO_8859_1)
        }
    }

    /**
     * These external calls need the native library loaded first, which getRawToken does before
     * using them.
     */
    private object CppProxy {
        external fun initialize(token: String)
        external fun getRawValue(): ByteArray
    }
}
