/*
 * Wraps one read-only reply identifier, compared and copied by value.
 */
package com.live.optube.features.comments.models.request

data class DeleteCommentReplyRequest(
    val replyId: String
)
