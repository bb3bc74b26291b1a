/*
 * One story: its id, an optional caption, its creation time as a string, and its media.
 */
package com.live.optube.features.main.stories.models

data class StoryDetails(
    var storyId: String,
    var caption: String?,
    var creationTime: String,
    var mediaDetails: MediaDetails,
)
