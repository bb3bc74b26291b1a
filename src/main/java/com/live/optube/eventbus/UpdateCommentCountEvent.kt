/*
 * Holds a comment total and a video position, both mutable after construction.
 */
package com.live.optube.eventbus

data class UpdateCommentCountEvent(
    var totalComments: Int,
    var videoPosition: Int
)
