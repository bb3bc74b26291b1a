/*
 * Moshi model for one page of favourite hashtags: paging counts plus the hashtag list, read from
 * the JSON key "data".
 */
package com.live.optube.features.favourite.models

import com.live.optube.features.hashtags.models.HashTag
import com.squareup.moshi.Json

data class FavouriteHashTagResponse(
    val pageNumber: Int,
    val pageSize: Int,
    val totalElements: Int,
    @Json(name = "data")
    var hashTags: List<HashTag>
)
