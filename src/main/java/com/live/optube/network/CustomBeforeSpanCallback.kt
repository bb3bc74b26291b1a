/*
 * Tags each Sentry HTTP span with the request body size, and reports 0 bytes when there is no
 * body.
 */
package com.live.optube.network

import io.sentry.ISpan
import io.sentry.android.okhttp.SentryOkHttpInterceptor
import okhttp3.Request
import okhttp3.Response

class CustomBeforeSpanCallback : SentryOkHttpInterceptor.BeforeSpanCallback{

    override fun execute(span: ISpan, request: Request, response: Response?): ISpan {
        span.setTag("request_body", "${request.body?.contentLength() ?: 0} bytes")
        return span
    }

}
