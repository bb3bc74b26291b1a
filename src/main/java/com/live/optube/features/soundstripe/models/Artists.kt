/*
 * Wrapper holding a list of ArtistsData that may be null when absent.
 */
package com.live.optube.features.soundstripe.models

data class Artists(
    val data: List<ArtistsData>?
)
