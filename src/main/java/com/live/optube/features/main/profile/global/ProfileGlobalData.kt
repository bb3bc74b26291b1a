/*
 * Keeps one process-wide, mutable stories list that stays null until assigned.
 */
package com.live.optube.features.main.profile.global

import com.live.optube.features.main.stories.models.response.MyStoriesListResponse

object ProfileGlobalData {
    var myStories: MyStoriesListResponse? = null
}
