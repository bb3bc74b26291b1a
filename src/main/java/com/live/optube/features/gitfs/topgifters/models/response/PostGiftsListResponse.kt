/*
 * One page of gift-history entries with paging counts; Moshi reads the entries from the JSON key
 * "data" into postGifts.
 */
package com.live.optube.features.gitfs.topgifters.models.response

import com.squareup.moshi.Json

data class PostGiftsListResponse(
    @Json(name = "data")
    val postGifts: List<GiftHistoryDetails>,
    var pageNumber: Int,
    var pageSize: Int,
    var totalElements: Int
)
