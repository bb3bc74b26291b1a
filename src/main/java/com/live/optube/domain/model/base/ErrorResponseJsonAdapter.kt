/*
 * Converts ErrorResponse to and from JSON objects with six optional string keys. fromJson reads
 * keys in any order, leaving absent ones null and skipping unknown ones, then builds the object
 * through its primary constructor. toJson writes the keys in a fixed order.
 */
package com.live.optube.domain.model.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for [ErrorResponse].
 */
class ErrorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorResponse>() {
    /**
     * Each name's position is the index selectName returns, matched by the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("timestamp", "status", "error", "message", "userMessage", "systemMessage")
    /**
     * One nullable String adapter serves all six fields because they share that type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "timestamp")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ErrorResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ErrorResponse {
        var timestamp: String? = null
        var status: String? = null
        var error: String? = null
        var message: String? = null
        var userMessage: String? = null
        var systemMessage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null and a missing key both leave the field null, so no key is required.
                0 -> timestamp = nullableStringAdapter.fromJson(reader)
                1 -> status = nullableStringAdapter.fromJson(reader)
                2 -> error = nullableStringAdapter.fromJson(reader)
                3 -> message = nullableStringAdapter.fromJson(reader)
                4 -> userMessage = nullableStringAdapter.fromJson(reader)
                5 -> systemMessage = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so parsing continues.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No parameter declares a default, so the primary constructor is always used and no mask
        // is needed.
        return ErrorResponse(
                timestamp = timestamp,
                status = status,
                error = error,
                message = message,
                userMessage = userMessage,
                systemMessage = systemMessage
            )
    }

    override fun toJson(writer: JsonWriter, value_: ErrorResponse?) {
        // Null values are refused; wrap the adapter in nullSafe to write them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Whether a null value and its key appear in the output depends on the writer's
        // serializeNulls setting.
        writer.name("timestamp")
        nullableStringAdapter.toJson(writer, value_.timestamp)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("userMessage")
        nullableStringAdapter.toJson(writer, value_.userMessage)
        writer.name("systemMessage")
        nullableStringAdapter.toJson(writer, value_.systemMessage)
        writer.endObject()
    }
}
