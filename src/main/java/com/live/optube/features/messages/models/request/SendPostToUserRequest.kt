package com.live.optube.features.messages.models.request

/**
 * Request object containing data needed to send the post to particular user
 *
 * @param userId target user to send the post to
 * @param postId id of the post to send
 */

data class SendPostToUserRequest(
    val userId: String,
    val postId: String,
)
