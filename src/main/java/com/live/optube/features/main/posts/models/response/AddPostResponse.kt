/*
 * Holds the id of a newly created post.
 */
package com.live.optube.features.main.posts.models.response

data class AddPostResponse(
    var postId: String
)
