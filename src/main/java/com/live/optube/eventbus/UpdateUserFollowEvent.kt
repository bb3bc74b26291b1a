/*
 * Wraps a single mutable follow flag, so data-class equality compares only that flag.
 */
package com.live.optube.eventbus

data class UpdateUserFollowEvent(
    var isFollowedByMe: Boolean
)
