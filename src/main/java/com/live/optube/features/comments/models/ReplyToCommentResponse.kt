/*
 * Carries a single mutable reply identifier string, with value-based equality.
 */
package com.live.optube.features.comments.models

data class ReplyToCommentResponse(
    var replyId:String,
)
