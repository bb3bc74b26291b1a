package com.live.optube.features.messages.models

/**
 *
 * Chat response for send message request
 */

data class SendMessageResponse(
    val chatId: String?
)
