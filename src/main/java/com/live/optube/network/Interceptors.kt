package com.live.optube.network

import okhttp3.logging.HttpLoggingInterceptor

private val loggerInterceptor = HttpLoggingInterceptor().apply {
    level(HttpLoggingInterceptor.Level.BODY)
}

fun getLoggerInterceptor(): HttpLoggingInterceptor {
    return loggerInterceptor
}
