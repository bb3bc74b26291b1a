/*
 * Holds a message's type, text and creation time, with nullable video, live or post details.
 */
package com.live.optube.features.messages.models

data class MessageContent(
    val messageType: String,
    val messageContent: String?,
    val videoDetails: MessageVideo?,
    val liveDetails: MessageLive?,
    val createdTime: String,
    val postDetails: MessagePost?)
