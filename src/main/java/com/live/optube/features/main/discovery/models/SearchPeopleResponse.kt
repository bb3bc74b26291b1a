/*
 * Paged people search result; Moshi maps the JSON key data onto the people property.
 */
package com.live.optube.features.main.discovery.models

import com.live.optube.features.user.otheruser.FollowFollowing
import com.squareup.moshi.Json

data class SearchPeopleResponse(
    val pageNumber: Int,
    val pageSize: Int,
    val totalElements: Int,
    @Json(name = "data")
    val people: List<FollowFollowing>
)
