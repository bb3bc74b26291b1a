/*
 * Request body that sets the opened flag for the chat with the given id; both fields are mutable.
 */
package com.live.optube.features.messages.models.request

data class UpdateChatStatusRequest(
    var opened: Boolean,
    var chatId: String,
)
