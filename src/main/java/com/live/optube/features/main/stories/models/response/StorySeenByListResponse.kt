/*
 * Holds one page of users who have seen a story, read from the JSON key "data", with the page
 * number, page size and total count.
 */
package com.live.optube.features.main.stories.models.response

import com.live.optube.features.messages.models.MessageUser
import com.squareup.moshi.Json

data class StorySeenByListResponse(@Json(name = "data") var seenByUsers: List<MessageUser>,
                                   var pageNumber: Int,
                                   var pageSize: Int,
                                   var totalElements: Int)
