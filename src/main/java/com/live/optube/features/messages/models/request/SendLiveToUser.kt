package com.live.optube.features.messages.models.request

/**
 * Request object containing data needed to send the live stream to particular user
 *
 * @param userId target user to send the live stream to
 */

data class SendLiveToUser(
    val userId: String,
    val liveId: String,
)
