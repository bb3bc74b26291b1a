/*
 * Holds a token refresh reply where any field may be null, and the JSON keys refresh and access
 * map to the token properties.
 */
package com.live.optube.domain.model.response.authentication

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RefreshAuthenticationResponse(
    @Json(name = "refresh")val refreshToken: String?,
    @Json(name = "access")val accessToken: String?,
    val detail: String?,
    val code: String?
)
