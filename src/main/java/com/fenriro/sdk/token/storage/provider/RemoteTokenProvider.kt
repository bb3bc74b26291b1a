/*
 * Fetches the license token over HTTP through Retrofit with Moshi, stores it in TokenPreference,
 * and passes each new value to EditorLicenseManager. The constructor launches a coroutine on the
 * I/O dispatcher, which first touches the lazy API and so builds the HTTP client. It then calls
 * getToken and maps the response to a string. Any exception switches to the cached token, or to
 * the local token when nothing or an empty string is cached. Until that coroutine sets a value,
 * getToken returns the initial empty value.
 */
package com.fenriro.sdk.token.storage.provider

import android.util.Log
import com.fenriro.sdk.token.storage.CoroutineDispatcherProvider
import com.fenriro.sdk.token.storage.data.TokenPreference
import com.fenriro.sdk.token.storage.license.EditorLicenseManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal class RemoteTokenProvider<T : RemoteTokenApi>(
    localToken: String,
    tokenPreference: TokenPreference,
    tokenRetrofitClass: Class<T>,
    tokenMapper: RemoteTokenMapper,
    private val remoteUrl: String,
    private val interceptor: Interceptor? = null,
    private val dispatcher: Dispatcher? = null
) : TokenProvider {

    private var tokenValue: String = EMPTY_TOKEN

    /**
     * Because this is lazy, the OkHttp client and the Retrofit instance are built on the I/O
     * coroutine the first time tokenApi is used, not on the constructing thread.
     */
    private val tokenRetrofit: Retrofit by lazy {
        provideTokenRetrofit()
    }

    private val tokenApi by lazy {
        tokenRetrofit.create(tokenRetrofitClass)
    }

    init {
        CoroutineScope(CoroutineDispatcherProvider.io).launch {
            try {
                // Failures while building Retrofit (for example a remoteUrl it rejects as a base
                // URL), during the request, or in the mapper all reach the catch below.
                val token = tokenMapper.map(tokenApi.getToken())
                setTokenValue(token)
                // Whatever the mapper returns is stored, and only after a successful fetch.
                tokenPreference.updateToken(token, System.currentTimeMillis())
            } catch (e: Exception) {
                Log.e(TAG, "Error while downloading token: ${e.message}")
                // Fall back to the cached token, or the local one if nothing usable is cached
                val actualToken = tokenPreference.getToken()?.let { cachedToken ->
                    when {
                        cachedToken.token.isEmpty() -> localToken
                        else -> cachedToken.token
                    }
                } ?: localToken
                setTokenValue(actualToken)
            }
        }
    }

    private fun setTokenValue(tokenValue: String) {
        // Skipping repeats means the license manager is initialized once per distinct value.
        if (tokenValue == this.tokenValue) return

        this.tokenValue = tokenValue
        CoroutineScope(CoroutineDispatcherProvider.immediate).launch {
            publishRemoteToken(tokenValue)
        }
    }

    private suspend fun publishRemoteToken(token: String) = EditorLicenseManager.initialize(token)

    override fun getToken(): String = tokenValue

    private fun provideTokenOkHttpClientBuilder(): OkHttpClient.Builder {
        val okHttpClient = OkHttpClient().newBuilder()
            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)

        // The dispatcher and the interceptor are applied only when provided. Connect, read and
        // write timeouts are each 10 seconds.
        dispatcher?.let { okHttpClient.dispatcher(it) }
        interceptor?.let { okHttpClient.addInterceptor(it) }

        return okHttpClient
    }

    private fun provideTokenRetrofit(): Retrofit {
        val moshi = Retrofit.Builder()
            .client(provideTokenOkHttpClientBuilder().build())
            .baseUrl(remoteUrl)
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
        return moshi
    }

    private companion object {
        const val TAG = "RemoteTokenProvider"
        const val DEFAULT_TIMEOUT = 10L
        const val EMPTY_TOKEN = ""
    }
}
