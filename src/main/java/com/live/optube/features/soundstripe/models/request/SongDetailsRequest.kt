/*
 * Carries five non-null strings; externalId is a String, unlike SoundStripeData's Int id.
 */
package com.live.optube.features.soundstripe.models.request

data class SongDetailsRequest(
    val externalId: String,
    val versionId: String,
    val name: String,
    val url: String,
    val image: String
)
