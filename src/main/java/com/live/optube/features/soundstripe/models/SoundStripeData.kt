/*
 * Holds one data entry: an integer id, a type string, attributes and relationships.
 */
package com.live.optube.features.soundstripe.models

data class SoundStripeData(
    val id: Int,
    val type: String,
    val attributes: SoundDataAttributes,
    val relationships: Relationships
)
