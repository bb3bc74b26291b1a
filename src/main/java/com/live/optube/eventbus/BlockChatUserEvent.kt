/*
 * Event pairing a user id with a blocked flag, both mutable vars.
 */
package com.live.optube.eventbus

data class BlockChatUserEvent(
    var userId: String,
    var isBlocked: Boolean
)
