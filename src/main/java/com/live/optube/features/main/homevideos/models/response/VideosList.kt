/*
 * One page of videos: its page number, page size, total count, and the list read from the JSON key
 * data.
 */
package com.live.optube.features.main.homevideos.models.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideosList(
    val pageNumber: Int,
    val pageSize: Int,
    val totalElements: Int,
    @Json(name = "data")
    var details: List<VideoDetails>? = null,
) {

}
