/*
 * Paged sound results; Moshi fills details from the JSON key data.
 */
package com.live.optube.features.main.discovery.models

import com.squareup.moshi.Json

data class SoundResponse(
    val pageNumber: Int,
    val pageSize: Int,
    val totalElements: Int,
    @Json(name = "data")
    val details: List<DiscoverySound>
)
