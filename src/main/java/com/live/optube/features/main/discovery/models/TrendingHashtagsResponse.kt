/*
 * Wraps the list of trending hashtags, each paired with its videos.
 */
package com.live.optube.features.main.discovery.models

data class TrendingHashtagsResponse(
    var data: List<TrendingHashtag>
)
