/*
 * Moshi model for one page of favourite sounds: a song list read from the JSON key "data", plus
 * paging counts.
 */
package com.live.optube.features.favourite.models

import com.live.optube.features.videosound.models.SongDetails
import com.squareup.moshi.Json

data class FavouriteSoundListResponse(
    @Json(name = "data")
    val soundList: List<SongDetails>,
    val pageNumber: Int,
    val pageSize: Int,
    val totalElements: Int
)
