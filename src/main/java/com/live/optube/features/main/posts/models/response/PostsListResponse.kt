/*
 * One Moshi-decoded page of posts; the JSON "data" array becomes posts.
 */
package com.live.optube.features.main.posts.models.response

import com.squareup.moshi.Json

data class PostsListResponse(
		@Json(name = "data") var posts: List<Post>,
		var pageNumber: Int,
		var pageSize: Int,
		var totalElements: Int
)
