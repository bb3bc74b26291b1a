/*
 * One page of hashtag search results with page number, size and total count.
 */
package com.live.optube.features.main.discovery.models

import com.live.optube.features.hashtags.models.HashTag

data class SearchHashtagsResponse(
    var data: List<HashTag>,
    val pageNumber: Int,
    val pageSize: Int,
    val totalElements: Int
)
