package com.live.optube.network

import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

private val loggerInterceptor = HttpLoggingInterceptor().apply {
    level = HttpLoggingInterceptor.Level.BODY
}

fun getLoggerInterceptor(): HttpLoggingInterceptor {
    return loggerInterceptor
}

/**
 * Sets the bearer token, replacing any Authorization header the request already has, so a retry
 * after a refresh carries only the new token. RefreshTokenAuthenticator recognises a token request
 * by the "Bearer" prefix.
 */
fun Request.Builder.attachToken(accessToken: String): Request.Builder =
    header("Authorization", "Bearer $accessToken")
