package com.live.optube.features.messages.models.request

/**
 * Request object containing data needed to send the video to particular user
 *
 * @param userId target user to send the video to
 * @param videoId id of the video to send
 */

data class SendVideoToUserRequest(
    val userId: String,
    val videoId: String,
)
