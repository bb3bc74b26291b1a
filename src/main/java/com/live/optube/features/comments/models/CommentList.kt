/*
 * Wraps one page of comments with its page number, size and total count.
 */
package com.live.optube.features.comments.models

data class CommentList(
    var data: List<Comment>,
    val pageNumber: Int,
    val pageSize: Int,
    var totalElements: Int
)
