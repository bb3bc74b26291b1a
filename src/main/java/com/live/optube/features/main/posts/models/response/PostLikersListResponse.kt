/*
 * One Moshi-decoded page of likers; the JSON "data" array becomes likers, with paging totals.
 */
package com.live.optube.features.main.posts.models.response

import com.squareup.moshi.Json

data class PostLikersListResponse(
		@Json(name = "data") var likers: List<PostUserDetails>,
		var pageNumber: Int,
		var pageSize: Int,
		var totalElements: Int,
		var totalPages: Int
)
