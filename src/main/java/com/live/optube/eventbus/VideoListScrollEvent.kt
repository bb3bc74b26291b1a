/*
 * Wraps one nullable VideoDetails reference that stays read-only after construction.
 */
package com.live.optube.eventbus

import com.live.optube.features.main.homevideos.models.response.VideoDetails

data class VideoListScrollEvent(
    val videoDetails: VideoDetails?
)
