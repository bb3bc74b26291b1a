/*
 * Koin definitions for the SDK's token and license values. A bound TokenType picks which
 * TokenProvider is built when Koin starts. Each lookup of the "fenriroToken" string asks that
 * provider again. The license-derived values are read from EditorLicenseManager once, on first
 * use. An OkHttp interceptor uses the same manager to block outgoing requests once the token has
 * expired.
 */
package com.fenriro.sdk.token.storage.di

import android.content.Context
import android.net.ConnectivityManager
import com.fenriro.sdk.token.storage.R
import com.fenriro.sdk.token.storage.data.TokenPreference
import com.fenriro.sdk.token.storage.data.TokenType
import com.fenriro.sdk.token.storage.license.EditorLicenseManager
import com.fenriro.sdk.token.storage.provider.FirebaseTokenProvider
import com.fenriro.sdk.token.storage.provider.LocalTokenProvider
import com.fenriro.sdk.token.storage.provider.RemoteTokenApi
import com.fenriro.sdk.token.storage.provider.RemoteTokenProvider
import com.fenriro.sdk.token.storage.provider.TokenProvider
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

class TokenStorageKoinModule {

    val module = module {
        //region Provide Firebase RealTime database target url
        single(named("firebaseVeSdkTargetUrl")) { "" }
        //endregion

        // region Get SDK token from resources
        single(named("fenriroLocalToken")) {
            androidContext().getString(R.string.fenriro_token)
        }
        //endregion

        //region Provide Fenriro token manager
        single { TokenType.LOCAL }

        // With createdAtStart the provider is built when Koin starts, so any missing definition
        // for the chosen branch fails at startup rather than on first token request.
        single<TokenProvider>(named("fenriroTokenProvider"), createdAtStart = true) {
            // TokenType is bound to LOCAL above, so the other branches run only if another loaded
            // module overrides that binding.
            when (get<TokenType>()) {
                // Snapshot and target URL are resolved with getOrNull, so both may be absent. A
                // blank URL is dropped by isNotBlank, so the provider gets a null database instead
                // of Firebase.database on that URL.
                TokenType.FIREBASE -> {
                    FirebaseTokenProvider (
                        localToken = get(named("fenriroLocalToken")),
                        tokenPreference = get(),
                        targetSnapshot = getOrNull(named("firebaseVeSdkSnapshot")),
                        firebaseDatabase = getOrNull<String>(named("firebaseVeSdkTargetUrl"))
                            ?.takeIf(String::isNotBlank)
                            ?.let { customUrl -> Firebase.database(customUrl) },
                        connectivityManager = androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    )
                }
                // The Retrofit class, mapper and URL are not declared in this module. Koin's get
                // throws if no loaded module declares them.
                TokenType.REMOTE -> {
                    RemoteTokenProvider<RemoteTokenApi>(
                        localToken = get(named("fenriroLocalToken")),
                        tokenPreference = get(),
                        tokenRetrofitClass = get(named("remoteTokenRetrofitClass")),
                        tokenMapper = get(named("remoteTokenMapper")),
                        remoteUrl = get(named("remoteTokenUrl"))
                    )
                }
                TokenType.LOCAL -> {
                    LocalTokenProvider(
                        localToken = get(named("fenriroLocalToken"))
                    )
                }
            }
        }

        //endregion
        //----------------------------------------------------------------------------------------------
        //region Provide current valid token
        factory { TokenPreference(get()) }

        // A factory, not a single, so getToken runs on every injection and picks up tokens the
        // provider has refreshed. Each injected String is only a snapshot.
        factory<String>(named("fenriroToken")) {
            get<TokenProvider>(named("fenriroTokenProvider")).getToken()
        }
        //endregion
        //----------------------------------------------------------------------------------------------
        //region Provide license model for Fenriro SDK components
        single<String>(named("arEffectsCloudUrl")) {
            // Being a single, this is computed once. License changes after first resolution are
            // not seen, and a null cloud URL becomes an empty string.
            EditorLicenseManager.getLicense().getArCloudUrl().orEmpty()
        }

        single<Boolean>(named("licenseSupportsFaceAR")) {
            EditorLicenseManager.getLicense().getSupportsFaceAR()
        }

        single<Int>(named("maxFacesSupported")) {
            EditorLicenseManager.getLicense().getMaxFaces()
        }
        //endregion
        //----------------------------------------------------------------------------------------------
        //region Token usage control over Http clients
        single<Interceptor>(named("tokenInterceptor")) {
            // Expiry is checked on every request. When it has expired, chain.proceed is never
            // called, so the request never reaches the network or later interceptors. The caller
            // instead gets a synthetic 400 response with the message "Token is expired" and an
            // empty body.
            Interceptor { chain ->
                if(EditorLicenseManager.isTokenExpired()) {
                    Response.Builder()
                        .code(400)
                        .protocol(Protocol.HTTP_2)
                        .message("Token is expired")
                        .request(chain.request())
                        .body(
                            "".toResponseBody()
                        )
                        .build()
                } else chain.proceed(chain.request())
            }
        }
        //endregion
    }
}
