/*
 * One page of stories, where Moshi reads the "data" array, with the page number, page size and
 * totals alongside.
 */
package com.live.optube.features.main.stories.models

import com.squareup.moshi.Json

data class StoriesListResponse(
    @Json(name = "data")
    var stories: List<Story>,
    var pageNumber: Int,
    var pageSize: Int,
    var totalElements: Int,
    var totalPages: Int
)
