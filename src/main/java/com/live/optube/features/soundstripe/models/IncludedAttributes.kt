/*
 * Attribute set where every field is nullable and defaults to null, so any subset of the fields
 * may be filled.
 */
package com.live.optube.features.soundstripe.models

data class IncludedAttributes(
    val image: String? = null,
    val name: String? = null,
    val description: String? = null,
    val duration: Double? = null,
    val instrumental: Boolean? = null,
    val song_id: String? = null,
    val versions: Versions? = null
)
