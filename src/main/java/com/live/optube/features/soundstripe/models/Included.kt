/*
 * A record pairing an id and a type string with its attributes.
 */
package com.live.optube.features.soundstripe.models

data class Included(
    val id: String,
    val type: String,
    val attributes: IncludedAttributes
)
