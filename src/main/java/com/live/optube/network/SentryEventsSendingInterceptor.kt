package com.live.optube.network

import okhttp3.RequestBody
import okio.Buffer

fun RequestBody?.bodyToString(): String {
    if (this == null) {
        return ""
    }
    // The whole body is buffered in memory and decoded as UTF-8.
    val buffer = Buffer()
    this.writeTo(buffer)
    return buffer.readUtf8()
}
