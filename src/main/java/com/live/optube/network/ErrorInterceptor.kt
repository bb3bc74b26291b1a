/*
 * Turns a socket timeout into a made-up HTTP 408 response, so callers get a response instead of an
 * exception. Any other exception is thrown again.
 */
package com.live.optube.network

import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class ErrorInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var code = 0
        var message = ""
        val request = chain.request()
        try {
            val response: Response = chain.proceed(request)
            // The body is read fully into memory and wrapped again, because string() uses up the
            // original stream.
            return response.newBuilder()
                .body(response.body!!.string().toResponseBody(response.body?.contentType()))
                .build()

        } catch (e: Exception) {
            if (e !is SocketTimeoutException) throw e
            if (e is SocketTimeoutException) {
                code = HttpURLConnection.HTTP_CLIENT_TIMEOUT
                message = "Socket timeout error"
            }
            return Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message(message)
                .body("{${e}}".toResponseBody(null))
                .build()
        }
    }
}
