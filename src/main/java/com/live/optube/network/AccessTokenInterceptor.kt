/*
 * Adds a deviceId header to every outgoing request, and adds a bearer token when the route needs
 * one. intercept sorts requests by URL substring. Public uploads, token refresh, Facebook login
 * and some read-only routes go without a token. Trending videos go without one only when no access
 * token is stored. Every other request gets the token held by ApplicationManager, if there is one.
 * getHeader builds the final request and leaves the token out when it is null or empty.
 */
package com.live.optube.network

import com.live.optube.OptubeApplication
import com.live.optube.managers.ApplicationManager
import com.live.optube.utils.Utils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AccessTokenInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        //get original request
        val original = chain.request()

        val urlAsString = original.url.toString()

        //Add authorisation key if token not null
        return when{
            // Matching uses substrings of the whole URL, so a listed fragment found anywhere in
            // the path or query selects this branch.
            urlAsString.contains("x-amz-acl=public-read") ||
            urlAsString.contains("auth/v1/refreshtoken") || urlAsString.contains("auth/v1/loginByFacebook")
                    || urlAsString.contains("comment/v1/{commentId}/viewCommentReplies")
                    || urlAsString.contains("comment/v1/video/{videoId}/retrieveVideoComments")
                    || urlAsString.contains("follow/v1/user/{userId}/getTotalFollowingAndFollowers")
                    || urlAsString.contains(SOUND_STRIPE_HOST) -> {
                val request = getHeader(original, null)
                chain.proceed(request)
            }

            //Trending videos are requested without a token when no access token is stored
            (urlAsString.contains("media/v1/video/retrieveTrendingVideos")
                    && ApplicationManager.authorization?.accessToken == null)->{
                val request = getHeader(original, null)
                chain.proceed(request)
            }

            else -> {
                //Otherwise attach the stored access token when available
                ApplicationManager.authorization?.let {
                    val request = getHeader(original, it.accessToken)
                    chain.proceed(request)
                } ?: run {
                    val request = getHeader(original, null)
                    chain.proceed(request)
                }
            }
        }
    }

    private fun getHeader(
        original: Request,
        accessToken: String?
    ): Request {
        val defaultRequestBuilder = original.newBuilder()
            .addHeader("deviceId", Utils.getDeviceID(OptubeApplication.instance))
        // An empty token is handled like a missing one, so no Authorization header with an empty
        // bearer value is ever sent.
        val requestBuilder = if (accessToken.isNullOrEmpty()) defaultRequestBuilder
        else defaultRequestBuilder.attachToken(accessToken)
        return requestBuilder.build()
    }
}
