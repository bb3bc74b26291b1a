/*
 * Moshi adapter that converts LikeStatus to and from JSON objects. fromJson matches each key
 * against a fixed options table, keeps the values in local nullable vars, skips unknown keys, and
 * builds LikeStatus once the object closes. toJson writes the same six keys in table order. The
 * three delegate adapters come from the Moshi instance passed to the constructor.
 */
package com.live.optube.features.main.homevideos.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LikeStatusJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LikeStatus>() {
  /**
   * The position in this list is the index that selectName returns, so the when branches in
   * fromJson depend on this order; a key added here needs a matching branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "message",
      "likeStatus", "like_status", "likeCount", "like_count")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "success")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "message")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "likeStatus")

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("LikeStatus").append(')') }

  public override fun fromJson(reader: JsonReader): LikeStatus {
    var success: Int? = null
    var message: String? = null
    var likeStatus: Int? = null
    var like_status: Int? = null
    var likeCount: Int? = null
    var like_count: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // success is non-nullable, so an explicit JSON null fails here rather than at
        // construction.
        0 -> success = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        1 -> message = nullableStringAdapter.fromJson(reader)
        2 -> likeStatus = nullableIntAdapter.fromJson(reader)
        3 -> like_status = nullableIntAdapter.fromJson(reader)
        4 -> likeCount = nullableIntAdapter.fromJson(reader)
        5 -> like_count = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only a missing success key throws; the other five stay null when absent, so {"success":1}
    // gives nulls for message and every status and count.
    return LikeStatus(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        message = message,
        likeStatus = likeStatus,
        like_status = like_status,
        likeCount = likeCount,
        like_count = like_count,
    )
  }

  /**
   * Writes every property, and any null ones go to the writer as null values.
   */
  public override fun toJson(writer: JsonWriter, value_: LikeStatus?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    intAdapter.toJson(writer, value_.success)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("likeStatus")
    nullableIntAdapter.toJson(writer, value_.likeStatus)
    writer.name("like_status")
    nullableIntAdapter.toJson(writer, value_.like_status)
    writer.name("likeCount")
    nullableIntAdapter.toJson(writer, value_.likeCount)
    writer.name("like_count")
    nullableIntAdapter.toJson(writer, value_.like_count)
    writer.endObject()
  }
}
