/*
 * Describes one conversation: its id, the other user, the last message, both request-acceptance
 * flags, participant names and the unread count.
 */
package com.live.optube.features.messages.models

data class Chat(
    val chatId: String,
    val userInfo: ChatUser?,
    val lastMessageDetails: Message?,
    val hasNewMessages: Boolean?,
    var isMyMessageRequestAccepted: Boolean,
    var isMessageRequestAcceptedByMe: Boolean,
    var firstUserName: String?,
    var secondUserName: String?,
    var unreadMessagesCount: Int?
)
