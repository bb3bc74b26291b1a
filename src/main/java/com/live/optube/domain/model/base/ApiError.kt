/*
 * Carries an error message with an optional code for Moshi.
 */
package com.live.optube.domain.model.base

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiError(
    val message: String,
    val code: Int? = null
)
