/*
 * Supplies a fixed token given at construction. If that token is non-blank, the constructor starts
 * EditorLicenseManager initialization with it; if it is blank, it only logs a warning. getToken
 * returns the token either way.
 */
package com.fenriro.sdk.token.storage.provider

import android.util.Log
import com.fenriro.sdk.token.storage.CoroutineDispatcherProvider
import com.fenriro.sdk.token.storage.license.EditorLicenseManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LocalTokenProvider(private val localToken: String) : TokenProvider {

    init {
        if (localToken.isNotBlank()) {
            CoroutineScope(CoroutineDispatcherProvider.immediate).launch {
                EditorLicenseManager.initialize(localToken)
            }
        } else {
            Log.w(TAG, "Local Fenriro token is empty. Please set Fenriro token.")
        }
    }

    override fun getToken(): String = localToken

    private companion object {
        const val TAG = "LocalTokenProvider"
    }
}
