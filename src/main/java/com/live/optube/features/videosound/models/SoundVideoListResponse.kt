/*
 * Holds one page of video results with paging totals, and Moshi reads the JSON "data" array into
 * videos.
 */
package com.live.optube.features.videosound.models

import com.live.optube.features.main.homevideos.models.response.VideoDetails
import com.squareup.moshi.Json

data class SoundVideoListResponse(
    @Json(name = "data") val videos: List<VideoDetails>,
    val pageNumber: Int,
    val pageSize: Int,
    val totalElements: Int
)
