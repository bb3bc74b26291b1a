/*
 * Holds a required refresh and access token pair, and Moshi generates its JSON adapter from the
 * annotation.
 */
package com.live.optube.domain.model.response.authentication

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Authentication(
    val refreshToken: String,
    val accessToken: String
)
