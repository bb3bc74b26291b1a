/*
 * Wraps one data record with its list of included objects, both required to be non-null.
 */
package com.live.optube.features.soundstripe.models

data class SingleSoundStripeResponse(
    val data: SoundStripeData,
    val included: List<Included>
)
