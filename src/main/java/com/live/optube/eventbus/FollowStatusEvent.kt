/*
 * Event with one mutable flag, didFollowUser; it identifies no particular user.
 */
package com.live.optube.eventbus

data class FollowStatusEvent(
    var didFollowUser: Boolean
)
