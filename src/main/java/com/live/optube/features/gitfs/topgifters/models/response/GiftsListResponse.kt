/*
 * One page of gifts with paging counts; Moshi reads the list from the JSON key "data".
 */
package com.live.optube.features.gitfs.topgifters.models.response

import com.squareup.moshi.Json

data class GiftsListResponse(
    @Json(name = "data")
    var giftsList: List<Gift>,
    var pageNumber: Int,
    var pageSize: Int,
    var totalElements: Int
)
