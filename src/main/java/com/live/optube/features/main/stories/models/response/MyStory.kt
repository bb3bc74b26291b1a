/*
 * Holds one of the user's stories: its id, its creation time as text, and its media.
 */
package com.live.optube.features.main.stories.models.response

import com.live.optube.features.main.stories.models.MediaDetails

data class MyStory(var storyId: String,
                   var creationTime: String,
                   var mediaDetails: MediaDetails)
