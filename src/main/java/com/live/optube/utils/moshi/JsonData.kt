package com.live.optube.utils.moshi

import com.squareup.moshi.JsonDataException
import java.io.IOException

/**
 * A JSON text; moshi<T>() parses it into T, or gives null when the text does not parse as T.
 */
data class JsonData(val json: String) {
    inline fun <reified T> moshi(): T? {
        return try {
            moshi.adapter(T::class.java).fromJson(json)
        } catch (e: IOException) {
            null
        } catch (e: JsonDataException) {
            null
        }
    }
}
