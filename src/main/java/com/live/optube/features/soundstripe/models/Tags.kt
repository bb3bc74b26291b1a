/*
 * Groups four tag lists, each nullable, so an absent category stays null.
 */
package com.live.optube.features.soundstripe.models

data class Tags(
    val characteristic: List<String>?,
    val genre: List<String>?,
    val instrument: List<String>?,
    val mood: List<String>?
)
