/*
 * Pairs two non-null strings, one under mp3 and one under wav.
 */
package com.live.optube.features.soundstripe.models

data class Versions(
    val mp3: String,
    val wav: String
)
