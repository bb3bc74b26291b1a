package com.live.optube.features.messages.models.request

/**
 * Message send request body
 *
 * @param userId user to send the message to
 * @param messageContentText message that must be sent
 */

data class SendMessageRequest(
    val userId: String,
    val messageContentText: String,
)
