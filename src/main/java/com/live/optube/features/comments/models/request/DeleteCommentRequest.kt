/*
 * Wraps one read-only comment identifier, compared and copied by value.
 */
package com.live.optube.features.comments.models.request

data class DeleteCommentRequest(
    val commentId: String
)
