/*
 * Like response that accepts camelCase or snake_case keys for status and count, all nullable
 * except success.
 */
package com.live.optube.features.main.homevideos.models.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LikeStatus(
    val success: Int,
    val message: String?,
    val likeStatus: Int?,
    val like_status: Int?,
    val likeCount: Int?,
    val like_count: Int?
)
