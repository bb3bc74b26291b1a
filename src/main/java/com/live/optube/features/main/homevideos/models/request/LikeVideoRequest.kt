/*
 * Pairs a video id with a status string for a like request.
 */
package com.live.optube.features.main.homevideos.models.request

data class LikeVideoRequest(
    val videoId: String,
    val status: String,
)
