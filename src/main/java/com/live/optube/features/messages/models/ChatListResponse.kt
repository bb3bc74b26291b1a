/*
 * Holds one page of chats with its paging counts; moshi reads the list from the JSON key "data".
 */
package com.live.optube.features.messages.models

import com.squareup.moshi.Json

data class ChatListResponse(
    val pageNumber: Int,
    val pageSize: Int,
    val totalElements: Int,
    @Json(name = "data")
    val chats: List<Chat>
)
