/*
 * Wraps a video-list reply: a success code, a message and its VideoDetails entries.
 */
package com.live.optube.features.user.otheruser.models

import com.live.optube.features.main.homevideos.models.response.VideoDetails

data class GeneralVideoResponse(
    val success: Int,
    val message: String,
    val details: List<VideoDetails>
)
