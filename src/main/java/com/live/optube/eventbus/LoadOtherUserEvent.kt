package com.live.optube.eventbus

/**
 * Marker with no data: the other-user screens reload the user they show.
 */
class LoadOtherUserEvent
