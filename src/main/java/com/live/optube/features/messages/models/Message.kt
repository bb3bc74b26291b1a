/*
 * Holds one chat message with its sender's ids; chatId and isFirstMessage may be omitted.
 */
package com.live.optube.features.messages.models

/**
 * isFirstMessage is a string flag that defaults to "false".
 */
data class Message(
    var type: String,
    var mediaUrl: String?,
    var entityId: String?,
    var message: String?,
    var date: String,
    var timestamp: String?,
    var agoraUserId: String,
    var userId: String,
    // Optional
    var chatId: String? = null,
    var isFirstMessage: String? = "false"
)
