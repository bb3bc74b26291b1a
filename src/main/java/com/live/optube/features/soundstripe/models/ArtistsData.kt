package com.live.optube.features.soundstripe.models

/**
 * A reference from a song to one related resource; id matches an Included entry's id.
 */
data class ArtistsData(
    val id: String,
    val type: String
)
