/*
 * Holds one optional video URL, which defaults to an empty string when absent.
 */
package com.live.optube.features.main.homevideos.models.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoWithLogoResponse(
    val videoObjectUrl: String? = ""
)
