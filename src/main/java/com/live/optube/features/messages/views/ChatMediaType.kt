/*
 * Media kinds for chat messages, each with its string type value.
 */
package com.live.optube.features.messages.views

enum class ChatMediaType(val type: String) {
    IMAGE("image"),
    VIDEO("video")
}
