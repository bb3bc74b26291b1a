/*
 * Pairs a mutable blocked flag with a position.
 */
package com.live.optube.eventbus

data class UserBlockEvent(
    var isBlocked: Boolean,
    var position: Int
)
