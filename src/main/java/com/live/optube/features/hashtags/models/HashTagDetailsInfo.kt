/*
 * Holds a hashtag's text, video count and favourite flag, none nullable.
 */
package com.live.optube.features.hashtags.models

data class HashTagDetailsInfo (
    val totalNumberOfVideos: Int,
    val text: String,
    var isAddedToFavorite: Boolean
)
