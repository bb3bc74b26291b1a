/*
 * Converts ApiError to and from JSON objects keyed message and code. fromJson reads keys in any
 * order, skips unknown ones and fails on a null or absent message. It also keeps a bit mask of
 * whether code appeared, and when it did not, it builds the object through the Kotlin defaults
 * constructor, looked up by reflection and cached.
 */
package com.live.optube.domain.model.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [ApiError].
 */
class ApiErrorJsonAdapter(moshi: Moshi) : JsonAdapter<ApiError>() {
    /**
     * Each name's position is the index selectName returns, so this order must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "code")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "message")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "code")
    @Volatile
    private var constructorRef: Constructor<ApiError>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("ApiError").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiError {
        var message: String? = null
        var code: Int? = null
        // Each set bit marks a parameter left to its default value
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    message = stringAdapter.fromJson(reader)
                    // A JSON null for message is rejected here, since the property is non-null.
                    if (message == null) {
                        throw Util.unexpectedNull("message", "message", reader)
                    }
                }
                1 -> {
                    code = nullableIntAdapter.fromJson(reader)
                    // Clearing bit 1 turns -1 into -3, recording that code came from the JSON,
                    // even as an explicit null, so its default is not applied.
                    mask = mask and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -3: every parameter with a default was present, so the primary constructor can be used
        return if (mask == -3) {
            ApiError(
                    message = message ?: throw Util.missingProperty("message", "message", reader),
                    code = code
                )
        } else {
            // Here code was absent, so this constructor takes the mask and a marker and fills each
            // set bit's parameter with its declared default. The volatile field keeps the
            // constructor after its first lookup.
            val localConstructor = constructorRef ?: ApiError::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply { constructorRef = this }
            localConstructor.newInstance(message ?: throw Util.missingProperty("message", "message", reader), code, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ApiError?) {
        // Null values are refused; a nullSafe wrapper must handle them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
