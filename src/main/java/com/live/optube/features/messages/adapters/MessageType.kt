/*
 * Lists the type strings that getItemViewType compares against Message.type; each value equals its
 * name.
 */
package com.live.optube.features.messages.adapters

enum class MessageType(val type: String) {
    TEXT("TEXT"),
    IMAGE("IMAGE"),
    VIDEO("VIDEO"),
    VIDEO_MEDIA("VIDEO_MEDIA"),
    LIVE("LIVE"),
    POST("POST"),
    CALL("CALL"),
    VIDEO_CALL("VIDEO_CALL"),
}
