/*
 * Holds one page of videos for a hashtag, with optional hashtag details and paging counters.
 */
package com.live.optube.features.hashtags.models

import com.live.optube.features.main.homevideos.models.response.VideoDetails

data class HashTagVideosResponse(
    val data: MutableList<VideoDetails>,
    val hashTagInfo: HashTagDetailsInfo?,
    val pageNumber: Int,
    val pageSize: Int,
    val totalElements: Int
)
