/*
 * Holds one story's media: its type string, URL and thumbnail.
 */
package com.live.optube.features.main.stories.models

data class MediaDetails(
    var mediaType: String,
    var mediaUrl: String,
    var thumb: String
)
