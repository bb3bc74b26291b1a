/*
 * Converts VideoWithLogoResponse to and from JSON with Moshi. fromJson reads the one known key,
 * skips all others, and records in a bitmask whether that key was seen. toJson always writes the
 * key, even when its value is null.
 */
package com.live.optube.features.main.homevideos.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class VideoWithLogoResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoWithLogoResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("videoObjectUrl")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
        "videoObjectUrl")

    @Volatile
    private var constructorRef: Constructor<VideoWithLogoResponse>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("VideoWithLogoResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): VideoWithLogoResponse {
        var videoObjectUrl: String? = null
        // Bit 0 set means videoObjectUrl was not seen. Clearing it when the key appears turns -1
        // into ~1 (0xFFFFFFFE).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    videoObjectUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When the key appeared, the primary constructor gets the parsed value, which is null if
        // the JSON held null. Otherwise the default-arguments constructor receives the mask so the
        // empty-string default applies.
        return if (mask0 == 0x00000001.inv()) {
            VideoWithLogoResponse(
                videoObjectUrl = videoObjectUrl
            )
        } else {
            // The constructor is looked up by reflection only on first need and stored in the
            // volatile field, so later parses reuse it.
            val localConstructor: Constructor<VideoWithLogoResponse> = this.constructorRef ?:
            VideoWithLogoResponse::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                videoObjectUrl,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: VideoWithLogoResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("videoObjectUrl")
        nullableStringAdapter.toJson(writer, value_.videoObjectUrl)
        writer.endObject()
    }
}
