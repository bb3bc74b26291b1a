/*
 * Groups one user's details with their stories; userStories may be null, and isLoggedUser defaults
 * to false.
 */
package com.live.optube.features.main.stories.models

import com.live.optube.features.main.posts.models.response.PostUserDetails

data class Story(
    var userDetails: PostUserDetails,
    var userStories: List<UserStory>?,
    var isLoggedUser: Boolean? = false
)
