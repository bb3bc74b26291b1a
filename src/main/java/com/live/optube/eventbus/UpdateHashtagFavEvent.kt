/*
 * Pairs a position and a hashtag name with a mutable favourite flag.
 */
package com.live.optube.eventbus

data class UpdateHashtagFavEvent(
    var position: Int,
    var hashtagName: String,
    var isAddedToFav: Boolean
)
