/*
 * Bundles the data entry list with the included list and the links object.
 */
package com.live.optube.features.soundstripe.models

data class SoundStripeResponse(
    val data: List<SoundStripeData>,
    val included: List<Included>,
    val links: Links
)
