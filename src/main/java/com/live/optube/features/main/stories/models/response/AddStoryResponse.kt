/*
 * Holds the storyId returned when a story is added.
 */
package com.live.optube.features.main.stories.models.response

data class AddStoryResponse(var storyId: String)
