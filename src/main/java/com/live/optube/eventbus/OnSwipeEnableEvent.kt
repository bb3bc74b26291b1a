/*
 * Event with one mutable enable flag; it carries no target of its own.
 */
package com.live.optube.eventbus

data class OnSwipeEnableEvent(
    var enable: Boolean
)
