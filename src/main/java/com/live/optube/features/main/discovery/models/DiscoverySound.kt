/*
 * Sound from discovery; the body flags isPlay and isLoading are left out of equals and hashCode.
 */
package com.live.optube.features.main.discovery.models

data class DiscoverySound(
    val id: String,
    var name: String,
    var url: String,
    val image: String,
    val originalVideo: String,
    val addedToFavorite: Boolean,
    val numberOfVideos: Int?
) {
    var isPlay: Boolean = false
    var isLoading: Boolean = false
}
