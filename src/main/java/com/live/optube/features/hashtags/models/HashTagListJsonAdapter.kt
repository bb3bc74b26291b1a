/*
 * Converts HashTagList to and from JSON with Moshi. fromJson matches keys by their index in
 * options and passes the list and the integers to child adapters. It also records in a mask
 * whether "data" appeared, then builds the result through the primary constructor or through a
 * cached reflective default-argument constructor. toJson writes all four keys in a fixed order.
 */
package com.live.optube.features.hashtags.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HashTagListJsonAdapter(
	moshi: Moshi
) : JsonAdapter<HashTagList>() {
	private val options: JsonReader.Options = JsonReader.Options.of("data", "pageNumber",
			"pageSize", "totalElements")

	private val nullableMutableListOfHashTagAdapter: JsonAdapter<MutableList<HashTag>?> =
			moshi.adapter(Types.newParameterizedType(MutableList::class.java, HashTag::class.java),
					emptySet(), "data")

	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
			"pageNumber")

	@Volatile
	private var constructorRef: Constructor<HashTagList>? = null

	override fun toString(): String = buildString(33) {
		append("GeneratedJsonAdapter(").append("HashTagList").append(')')
	}

	override fun fromJson(reader: JsonReader): HashTagList {
		var data: MutableList<HashTag>? = null
		var pageNumber: Int? = null
		var pageSize: Int? = null
		var totalElements: Int? = null
		// Bit 0 is cleared once "data" has been read, so the default for it is not used
		var mask = -1
		reader.beginObject()
		while (reader.hasNext()) {
			// selectName returns the position of a known key in options, or -1 for any other key.
			when (reader.selectName(options)) {
				0 -> {
					data = nullableMutableListOfHashTagAdapter.fromJson(reader)
					mask = mask and 1.inv()
				}

				// An explicit JSON null for a counter is rejected here, while a missing counter is
				// caught later by missingProperty.
				1 -> pageNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageNumber",
						"pageNumber", reader)

				2 -> pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize",
						"pageSize", reader)

				3 -> totalElements = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalElements",
						"totalElements", reader)

				-1 -> {
					// Unknown keys are skipped along with their values, so extra fields do not
					// stop parsing.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()

		// -2 means only bit 0 was cleared, so "data" was present and the primary constructor can
		// be called directly.
		if (mask == -2) {
			return HashTagList(
				data,
				pageNumber ?: throw Util.missingProperty("pageNumber", "pageNumber", reader),
				pageSize ?: throw Util.missingProperty("pageSize", "pageSize", reader),
				totalElements ?: throw Util.missingProperty("totalElements", "totalElements", reader)
			)
		}

		// If "data" is absent the mask stays -1, and the synthetic constructor takes the four
		// values, the mask and a marker, then applies the default null to data.
		val constructor = this.constructorRef ?:
			HashTagList::class.java.getDeclaredConstructor(MutableList::class.java,
				Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
				Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
				Util.DEFAULT_CONSTRUCTOR_MARKER)
				.also {this.constructorRef = it
				}
		return constructor.newInstance(
			data,
			pageNumber ?: throw Util.missingProperty("pageNumber", "pageNumber", reader),
			pageSize ?: throw Util.missingProperty("pageSize", "pageSize", reader),
			totalElements ?: throw Util.missingProperty("totalElements", "totalElements", reader),
			mask,
			null
		)
	}

	override fun toJson(writer: JsonWriter, value_: HashTagList?) {
		// Nullable values must be wrapped with nullSafe(), which handles null before this method
		// is reached.
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("data")
		nullableMutableListOfHashTagAdapter.toJson(writer, value_.data)
		writer.name("pageNumber")
		intAdapter.toJson(writer, value_.pageNumber)
		writer.name("pageSize")
		intAdapter.toJson(writer, value_.pageSize)
		writer.name("totalElements")
		intAdapter.toJson(writer, value_.totalElements)
		writer.endObject()
	}
}
