/*
 * Holds one page of the user's own stories with paging totals; the JSON key "data" fills stories.
 */
package com.live.optube.features.main.stories.models.response

import com.squareup.moshi.Json

data class MyStoriesListResponse(var pageNumber: Int,
                           var pageSize: Int,
                           var totalElements: Int,
                           var totalPages: Int,
                           @Json(name = "data") var stories: MutableList<MyStory>)
