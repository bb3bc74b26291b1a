/*
 * Converts RefreshAuthenticationResponse to and from JSON using the keys refresh, access, detail
 * and code. Every field is optional. fromJson leaves a field null whether its key is missing or
 * its value is JSON null, so an object with none of the keys still builds a response. Unknown keys
 * are skipped. toJson names all four keys in a fixed order and passes each value, null included,
 * to the nullable adapter.
 */
package com.live.optube.domain.model.response.authentication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RefreshAuthenticationResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RefreshAuthenticationResponse>() {
  /**
   * Indices 0 to 3 from selectName follow this key order and match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("refresh", "access", "detail",
      "code")

  /**
   * One nullable adapter serves all four fields because each is a String?.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "refreshToken")

  /**
   * A capacity of 51 is exactly 21 + 29 + 1 characters of the resulting string.
   */
  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("RefreshAuthenticationResponse").append(')') }

  public override fun fromJson(reader: JsonReader): RefreshAuthenticationResponse {
    var refreshToken: String? = null
    var accessToken: String? = null
    var detail: String? = null
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> refreshToken = nullableStringAdapter.fromJson(reader)
        1 -> accessToken = nullableStringAdapter.fromJson(reader)
        2 -> detail = nullableStringAdapter.fromJson(reader)
        3 -> code = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Because there is no presence check, an empty object yields a response with four null fields.
    return RefreshAuthenticationResponse(
        refreshToken = refreshToken,
        accessToken = accessToken,
        detail = detail,
        code = code
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RefreshAuthenticationResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("refresh")
    nullableStringAdapter.toJson(writer, value_.refreshToken)
    writer.name("access")
    nullableStringAdapter.toJson(writer, value_.accessToken)
    writer.name("detail")
    nullableStringAdapter.toJson(writer, value_.detail)
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
