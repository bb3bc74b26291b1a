/*
 * Holds a position plus three optional favourite flags, each defaulting to null.
 */
package com.live.optube.eventbus

/**
 * Callers can pass only the flags they need as named arguments; the rest stay null.
 */
data class UpdateVideoFavEvent(
    var position: Int,
    var isFavoriteVideo: Boolean? = null,
    var isFavoriteSound: Boolean? = null,
    var isFavoriteHashTag: Boolean? = null
)
