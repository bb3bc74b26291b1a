/*
 * Converts VideosList to and from JSON with Moshi. fromJson walks the object once, keeps each
 * recognized key in a local and skips unknown ones. It then builds the result through the plain
 * constructor or, when data was missing, through a reflected default-arguments constructor. The
 * three Int fields are required and may not be null, while details may be null or absent. toJson
 * writes all four keys in a fixed order.
 */
package com.live.optube.features.main.homevideos.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class VideosListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideosList>() {
    /**
     * selectName returns the index in this list, so the order must match the when branches 0
     * through 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pageNumber", "pageSize",
        "totalElements", "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
        emptySet(), "pageNumber")

    private val nullableListOfVideoDetailsAdapter: JsonAdapter<List<VideoDetails>?> =
        moshi.adapter<List<VideoDetails>?>(Types.newParameterizedType(List::class.java,
        VideoDetails::class.java), emptySet(), "details")

    @Volatile
    private var constructorRef: Constructor<VideosList>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("VideosList").append(')')
    }

    override fun fromJson(reader: JsonReader): VideosList {
        // Nullable locals let a missing key be told apart from a value that was read, so missing
        // required fields can be reported after the loop.
        var pageNumber: Int? = null
        var pageSize: Int? = null
        var totalElements: Int? = null
        var details: List<VideoDetails>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required Int throws here. A key that never
                    // appears is caught later by missingProperty.
                    pageNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageNumber",
                            "pageNumber", reader)
                }
                1 -> {
                    pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize",
                            "pageSize", reader)
                }
                2 -> {
                    totalElements = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalElements", "totalElements", reader)
                }
                3 -> {
                    details = nullableListOfVideoDetailsAdapter.fromJson(reader)
                    // Only bit 3 tracks a parameter with a default, details. Clearing it turns -1
                    // into ~8 (0xFFFFFFF7).
                    mask0 = mask0 and 0x0008.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals ~8 only when data was present, so no default is needed. A data key
        // holding null still takes this path and sets details to null.
        return if (mask0 == 0x0008.inv()) {
            VideosList(
                pageNumber = pageNumber ?: throw Util.missingProperty("pageNumber",
                        "pageNumber", reader),
                pageSize = pageSize ?: throw Util.missingProperty("pageSize",
                        "pageSize", reader),
                totalElements = totalElements ?: throw Util.missingProperty("totalElements",
                        "totalElements", reader),
                details = details
            )
        } else {
            // The signature is the four parameters plus the Int mask and the marker parameter
            // Kotlin adds for default arguments. It is found once and then cached.
            val localConstructor: Constructor<VideosList> = this.constructorRef ?:
            VideosList::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The mask is still -1 here, so the constructor applies the null default for details.
            // Required fields are checked the same way as in the direct path.
            localConstructor.newInstance(
                pageNumber ?: throw Util.missingProperty("pageNumber", "pageNumber", reader),
                pageSize ?: throw Util.missingProperty("pageSize", "pageSize", reader),
                totalElements ?: throw Util.missingProperty("totalElements", "totalElements", reader),
                details,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: VideosList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pageNumber")
        intAdapter.toJson(writer, value_.pageNumber)
        writer.name("pageSize")
        intAdapter.toJson(writer, value_.pageSize)
        writer.name("totalElements")
        intAdapter.toJson(writer, value_.totalElements)
        // The property details is written under the JSON name data, matching the @Json annotation
        // used when reading.
        writer.name("data")
        nullableListOfVideoDetailsAdapter.toJson(writer, value_.details)
        writer.endObject()
    }
}
