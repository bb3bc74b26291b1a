/*
 * Pairs a position with a VideoDetails object; both properties are read-only.
 */
package com.live.optube.eventbus

import com.live.optube.features.main.homevideos.models.response.VideoDetails

data class UpdateVideoEvent(
    val position: Int,
    val video: VideoDetails
)
