/*
 * Holds the identifier returned for a newly added comment.
 */
package com.live.optube.features.comments.models

data class AddCommentResponse(
    val commentId: String
)
