/*
 * Pairs a story's details with its poster's details, which may be null, and whether it has been
 * seen.
 */
package com.live.optube.features.main.stories.models

import com.live.optube.features.main.posts.models.response.PostUserDetails

data class UserStory(var userDetails: PostUserDetails?,
                     var seen: Boolean,
                     var storyDetails: StoryDetails)
