package com.live.optube.domain.model.base

import com.squareup.moshi.JsonClass

/**
 * Represents a standard error response structure.
 */
@JsonClass(generateAdapter = true)
data class ErrorResponse(
    val timestamp: String?,
    val status: String?,
    val error: String?,
    val message: String?,
    val userMessage: String?,
    val systemMessage: String?
)
