/*
 * Wraps one page of comment replies with paging numbers and total count.
 */
package com.live.optube.features.comments.models

data class CommentReplayList(
    var data: List<CommentReplay>,
    val pageNumber: Int,
    val pageSize: Int,
    val totalElements: Int
)
