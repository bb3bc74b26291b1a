/*
 * Moshi maps the response's "data" array to this list of user stories.
 */
package com.live.optube.features.main.stories.models

import com.squareup.moshi.Json

data class OtherUserStoriesList(
    @Json(name = "data")
    var userStories: List<UserStory>
)
