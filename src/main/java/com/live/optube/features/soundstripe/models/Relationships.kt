/*
 * Links a record to its artists and, through the "audio_files" key, to its audio files.
 */
package com.live.optube.features.soundstripe.models

import com.squareup.moshi.Json

data class Relationships(
    val artists: Artists,
    @Json(name = "audio_files")
    val audioFiles: Artists?
)
