/*
 * Moshi-mapped follow response; JSON following_count lands in the Int field followingStatus, and
 * following_status in followStatus.
 */
package com.live.optube.features.main.homevideos.models.response

import com.squareup.moshi.Json

data class FollowUser(
    val success: Int,
    val message: String,
    @Json(name = "following_status") val followStatus: Boolean,
    @Json(name = "following_count") val followingStatus: Int
)
