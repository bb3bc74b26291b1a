/*
 * Pairs one hashtag with its videos response; both properties can be reassigned.
 */
package com.live.optube.features.main.discovery.models

import com.live.optube.features.hashtags.models.HashTag
import com.live.optube.features.hashtags.models.HashTagVideosResponse

data class TrendingHashtag(
    var hashtag: HashTag,
    var videos: HashTagVideosResponse
)
