package com.live.optube.features.messages.models.request

/**
 * Request body for reporting a message
 * @param chatId : id of the chat record
 */
data class ReportMessageRequest(
    var chatId: String,
    var createdOn: String,
)
