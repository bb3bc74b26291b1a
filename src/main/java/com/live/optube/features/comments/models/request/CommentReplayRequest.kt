package com.live.optube.features.comments.models.request

/**
 * Request body carrying the text of a reply; the comment it answers is named in the path.
 */
data class CommentReplayRequest(
    val content: String
)
