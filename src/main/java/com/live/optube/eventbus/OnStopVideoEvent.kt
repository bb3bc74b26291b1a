/*
 * Event with one mutable flag, pauseVideo; it identifies no particular video.
 */
package com.live.optube.eventbus

data class OnStopVideoEvent(
    var pauseVideo: Boolean
)
