/*
 * Supplies a license token kept current from a Firebase Realtime Database, falling back to the
 * token cached in TokenPreference and then to the locally supplied one. The constructor registers
 * one listener on the root reference that reads the token child and another on the
 * connection-state path. Both listeners route every value through setTokenValue, which ignores
 * repeats and passes each new token to EditorLicenseManager. With no database given, the cached or
 * local token is applied at once.
 */
package com.fenriro.sdk.token.storage.provider

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import com.fenriro.sdk.token.storage.CoroutineDispatcherProvider
import com.fenriro.sdk.token.storage.data.TokenPreference
import com.fenriro.sdk.token.storage.license.EditorLicenseManager
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FirebaseTokenProvider(
    private val localToken: String,
    private val tokenPreference: TokenPreference,
    targetSnapshot: String?,
    firebaseDatabase: FirebaseDatabase?,
    private val connectivityManager: ConnectivityManager
) : TokenProvider {

    /**
     * Stays at its initial value until a listener callback or the fallback sets a token, and
     * getToken returns it as is.
     */
    private var tokenValue: String = EMPTY_TOKEN

    private val databaseListener = object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            // The token is read from the child named by targetSnapshot, or "fenriroToken" when none
            // is given, and must be a String.
            val token = snapshot.child(targetSnapshot ?: TOKEN_SNAPSHOT).getValue(String::class.java)
            // A missing or blank child does not clear the current token; it reapplies the cached
            // or local one instead.
            if (token.isNullOrBlank()) {
                Log.w(TAG, "Firebase Fenriro token is empty. Please set Fenriro token.")
                applyCachedToken()
            } else {
                setTokenValue(token)
                // Only a non-blank token from the database is stored, together with the time it
                // arrived.
                tokenPreference.updateToken(token, System.currentTimeMillis())
            }
        }

        override fun onCancelled(error: DatabaseError) {
            Log.w(TAG, error.message)
            applyCachedToken()
        }
    }
    private val connectionListener = object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            val connected = snapshot.getValue(Boolean::class.java) ?: false
            // The fallback runs only when Firebase reports it is disconnected and the device has
            // no usable transport. A disconnected report while a network is up leaves the token
            // unchanged, and a null value counts as disconnected.
            if (!connected && isNetworkUnavailable()) {
                Log.w(TAG, "Firebase not connected")
                applyCachedToken()
            }
        }

        override fun onCancelled(error: DatabaseError) {
            Log.w(TAG, error.message)
            applyCachedToken()
        }
    }

    init {
        if (firebaseDatabase == null) {
            applyCachedToken()
        } else {
            firebaseDatabase.reference.addValueEventListener(
                databaseListener
            )
            // Firebase's special path that reports the client's connection state
            firebaseDatabase.getReference(".info/connected")
                .addValueEventListener(connectionListener)
        }
    }

    internal fun setTokenValue(tokenValue: String) {
        // The equality check stops a repeated value, such as the same token coming from the
        // database and then the cache, from initializing the license manager again.
        if (tokenValue == this.tokenValue) return

        this.tokenValue = tokenValue
        CoroutineScope(CoroutineDispatcherProvider.immediate).launch {
            publishFirebaseToken(tokenValue)
        }
    }

    private suspend fun publishFirebaseToken(token: String) = EditorLicenseManager.initialize(token)

    /**
     * A network with none of these four transports counts as unavailable, as does a missing active
     * network or missing capabilities.
     */
    private fun isNetworkUnavailable(): Boolean {
        val network = connectivityManager.activeNetwork ?: return true
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return true

        val hasWifi = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        val hasCellular = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        val hasEthernet = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        val hasBluetooth = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        return !(hasWifi || hasCellular || hasEthernet || hasBluetooth)
    }

    override fun getToken(): String = tokenValue

    /**
     * A missing entry or an empty stored string both fall back to localToken. A whitespace-only
     * stored token is still used, because only isEmpty is checked.
     */
    private fun applyCachedToken() {
        val token = tokenPreference.getToken()
        val actualToken = when {
            token == null -> localToken
            token.token.isEmpty() -> localToken
            else -> token.token
        }
        setTokenValue(actualToken)
    }

    private companion object {
        const val TAG = "FirebaseTokenProvider"
        const val EMPTY_TOKEN = ""
        const val TOKEN_SNAPSHOT = "fenriroToken"
    }
}
