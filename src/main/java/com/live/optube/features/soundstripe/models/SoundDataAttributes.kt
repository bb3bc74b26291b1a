/*
 * Describes a track. Only bpm and lyrics are non-null; every other attribute may be null.
 */
package com.live.optube.features.soundstripe.models

data class SoundDataAttributes(
    val bpm: Long,
    val description: String?,
    val energy: String?,
    val explicit: Boolean?,
    val key: Key?,
    val lyrics: String,
    val stems: String?,
    val tags: Tags?,
    val title: String?
)
