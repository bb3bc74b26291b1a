package com.live.optube.network

import io.sentry.Sentry
import io.sentry.SentryLevel
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer

/**
 * Sends a Sentry event for every call the server answers with an error status, carrying the
 * request line, the request body size and the error body, so a failing endpoint can be traced
 * from the Sentry dashboard.
 * Successful calls and calls that fail before a response pass through untouched.
 */
class SentryEventsSendingInterceptor @Inject constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (!response.isSuccessful) {
            Sentry.captureMessage("${request.method} ${request.url} ${response.code}", SentryLevel.ERROR) { scope ->
                scope.setTag("status_code", response.code.toString())
                scope.setExtra("request_body_length", request.body?.contentLength()?.toString() ?: "")
                // peekBody leaves the body unread for the caller.
                scope.setExtra("response_body", response.peekBody(Long.MAX_VALUE).string())
            }
        }
        return response
    }
}

fun RequestBody?.bodyToString(): String {
    if (this == null) {
        return ""
    }
    // The whole body is buffered in memory and decoded as UTF-8.
    val buffer = Buffer()
    this.writeTo(buffer)
    return buffer.readUtf8()
}
