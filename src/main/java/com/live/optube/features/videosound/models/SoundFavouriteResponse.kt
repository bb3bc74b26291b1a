/*
 * Carries a numeric success code and an optional message from a sound favourite response.
 */
package com.live.optube.features.videosound.models

data class SoundFavouriteResponse(
    val success: Int,
    val message: String?
)
