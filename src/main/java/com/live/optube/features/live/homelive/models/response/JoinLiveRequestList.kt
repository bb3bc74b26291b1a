/*
 * A page of join requests with paging counters; Moshi maps the JSON key "data" onto joinRequests.
 */
package com.live.optube.features.live.homelive.models.response

import com.squareup.moshi.Json

data class JoinLiveRequestList(
    @Json(name = "data") var joinRequests: List<RequestJoinLive>,
    var pageNumber: Int,
    var pageSize: Int,
    var totalElements: Int
)
