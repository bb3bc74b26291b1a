/*
 * Lets OkHttp recover from an authentication challenge by fetching new tokens and replaying the
 * failed request with the new access token. A RetryCount header on each replayed request counts
 * attempts. Returning null tells OkHttp to stop and hand the failed response to the caller.
 * Refreshed tokens are written to ApplicationManager.authorization, the same shared state the
 * refresh token is read from.
 */
package com.live.optube.network

import com.live.optube.data.services.AuthenticationService
import com.live.optube.domain.model.request.RefreshAuthenticationRequest
import com.live.optube.domain.model.response.authentication.Authentication
import com.live.optube.managers.ApplicationManager
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class RefreshTokenAuthenticator(private val authenticationService: AuthenticationService) :
    Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        return when (hasAuthorizationToken(response)) {
            true -> {
                val retryCount = response.request.header("RetryCount")?.toInt() ?: 0
                // With a Bearer token, counts 0, 1 and 2 still refresh, so replays carry
                // RetryCount 1 to 3; a failure of the one marked 3 ends retrying.
                if (retryCount > 2) {
                    return null
                }
                getNewToken()?.let {
                    response.request.newBuilder().attachToken(it)
                        .header("RetryCount", (retryCount + 1).toString()).build()
                }
            }
            false -> {
                val retryCount = response.request.header("RetryCount")?.toInt() ?: 0
                getNewToken()?.let {
                    response.request.newBuilder().attachToken(it)
                        .header("RetryCount", (retryCount + 1).toString()).build()
                }
            }
        }
    }

    /**
     * Check weather the failed request has authorization token
     * @param response
     */
    private fun hasAuthorizationToken(response: Response): Boolean {
        // A missing header becomes the string "null" here, which does not start with Bearer, so
        // the request is treated as having no token.
        return response.request.header("Authorization").toString().startsWith("Bearer")
    }


    /**
     * Synchronously refresh with new tokens
     */
    private fun getNewToken(): String? {
        try {
            val refreshToken = ApplicationManager.authorization!!.refreshToken
            val refreshRequest = RefreshAuthenticationRequest(refreshToken)
            val newAuthorizationToken =
                authenticationService.refreshAuthentications(refreshRequest).execute().body()!!
            return if (newAuthorizationToken.accessToken != null && newAuthorizationToken.refreshToken != null) {
                ApplicationManager.authorization =
                    Authentication(
                        newAuthorizationToken.refreshToken,
                        newAuthorizationToken.accessToken
                    )
                newAuthorizationToken.accessToken
            } else {
                null
            }
        } catch (e: Exception) {
            return null
        }
    }
}
