/*
 * Converts HashTag to and from JSON with Moshi, handing each field to a String, Int or Boolean
 * adapter. fromJson records in a bit mask which fields appeared. When some are absent, it lets
 * HashTag's own defaults fill them through a reflectively found, cached constructor. toJson writes
 * all five fields in a fixed order.
 */
package com.live.optube.features.hashtags.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HashTagJsonAdapter(moshi: Moshi): JsonAdapter<HashTag>() {
  /**
   * The index of each name here is the case number that selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "text", "totalNumberOfVideos",
      "isAddedToFavorite", "isChecked")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "id")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "totalNumberOfVideos")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isAddedToFavorite")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      emptySet(), "isChecked")

  /**
   * Looked up once and reused; threads that race here can only store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<HashTag>? = null

  /**
   * 29 is the length of the result, GeneratedJsonAdapter(HashTag).
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("HashTag").append(')') }

  override fun fromJson(reader: JsonReader): HashTag {
    var id: String? = null
    var text: String? = null
    var totalNumberOfVideos: Int? = null
    var isAddedToFavorite: Boolean? = null
    var isChecked: Boolean? = false
    // Starts with all bits set; each field read clears its own bit, from bit 0 for id up to bit 4
    // for isChecked.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask = mask and (0xffffffff.toInt() xor 0x1)
        }
        1 -> {
          text = nullableStringAdapter.fromJson(reader)
          mask = mask and (0xffffffff.toInt() xor 0x2)
        }
        2 -> {
          totalNumberOfVideos = nullableIntAdapter.fromJson(reader)
          mask = mask and (0xffffffff.toInt() xor 0x4)
        }
        3 -> {
          isAddedToFavorite = nullableBooleanAdapter.fromJson(reader)
          mask = mask and (0xffffffff.toInt() xor 0x8)
        }
        4 -> {
          // An explicit null for isChecked fails, whereas an explicit null for any other field is
          // kept as null.
          isChecked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isChecked", "isChecked",
                reader)
          mask = mask and (0xffffffff.toInt() xor 0x10)
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means the five low bits are all cleared, so every field was present.
    if (mask == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return HashTag(
          id = id,
          text = text,
          totalNumberOfVideos = totalNumberOfVideos,
          isAddedToFavorite = isAddedToFavorite,
          isChecked = isChecked!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      var localConstructor: Constructor<HashTag>? = this.constructorRef
      if (localConstructor == null) {
        localConstructor = HashTag::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Int::class.javaObjectType, Boolean::class.javaObjectType,
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // Set bits tell the constructor to use the declared default, so the local starting values
      // are ignored for missing fields. With only id and text present, mask is 0xfffffffc, and
      // isAddedToFavorite becomes false rather than the null the local started with. The trailing
      // null fills the marker parameter.
      return localConstructor!!.newInstance(id, text, totalNumberOfVideos, isAddedToFavorite, isChecked, mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: HashTag?) {
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("totalNumberOfVideos")
    nullableIntAdapter.toJson(writer, value_.totalNumberOfVideos)
    writer.name("isAddedToFavorite")
    nullableBooleanAdapter.toJson(writer, value_.isAddedToFavorite)
    writer.name("isChecked")
    booleanAdapter.toJson(writer, value_.isChecked)
    writer.endObject()
  }
}
