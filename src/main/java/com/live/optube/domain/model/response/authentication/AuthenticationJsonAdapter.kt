/*
 * Converts Authentication to and from a JSON object keyed refreshToken and accessToken, both
 * required non-null strings. fromJson reads the object once, matches each key against a prebuilt
 * options table, hands string parsing to one shared String adapter and skips unknown keys. Only
 * after the object closes does it reject absent fields. toJson writes both fields in a fixed order
 * and refuses a null value.
 */
package com.live.optube.domain.model.response.authentication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthenticationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Authentication>() {
  /**
   * The key order sets the indices that selectName returns: 0 for refreshToken and 1 for
   * accessToken.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("refreshToken",
      "accessToken")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "refreshToken")

  /**
   * A capacity of 36 is exactly 21 + 14 + 1 characters of the resulting string.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("Authentication").append(')') }

  public override fun fromJson(reader: JsonReader): Authentication {
    var refreshToken: String? = null
    var accessToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          refreshToken = stringAdapter.fromJson(reader)
          // An explicit JSON null is rejected at once, as a separate error from a key that never
          // appears.
          if (refreshToken == null) {
              throw Util.unexpectedNull("refreshToken", "refreshToken", reader) }
        }
        1 -> {
          accessToken = stringAdapter.fromJson(reader)
          if (accessToken == null) {
              throw Util.unexpectedNull("accessToken", "accessToken", reader) }
        }
        -1 -> {
          // Unknown keys are skipped along with their values, so extra fields do not stop parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence checks wait until the whole object is read because keys may arrive in any order.
    if (refreshToken == null) {
      throw Util.missingProperty("refreshToken", "refreshToken", reader)
    }
    if (accessToken == null) {
      throw Util.missingProperty("accessToken", "accessToken", reader)
    }
    return Authentication(
        refreshToken = refreshToken,
        accessToken = accessToken
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Authentication?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("refreshToken")
    stringAdapter.toJson(writer, value_.refreshToken)
    writer.name("accessToken")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.endObject()
  }
}
