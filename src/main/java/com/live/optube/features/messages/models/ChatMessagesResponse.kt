/*
 * Holds one page of chat messages, with paging counters and both participants' details.
 */
package com.live.optube.features.messages.models

import com.squareup.moshi.Json

/**
 * Moshi fills messages from the JSON key "data".
 */
data class ChatMessagesResponse(
    val pageNumber: Int,
    val pageSize: Int,
    val totalElements: Int,
    val myUserDetails: MessageUser,
    val secondUserDetails: MessageUser,
    @Json(name = "data") val messages: MutableList<Message>
)
