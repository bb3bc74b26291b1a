/*
 * Holds one comment with its author, counts, like state, optional replies and display flags.
 */
package com.live.optube.features.comments.models

import com.live.optube.features.main.homevideos.models.response.VideoUserInfo

/**
 * Counts, likes and replies are var so they can be updated in place; the four trailing flags
 * default to false.
 */
data class Comment(
    val userInfo: VideoUserInfo,
    val commentId: String,
    val content: String,
    val createdTime: String,
    val videoUrl: String?,
    var totalReplies: Int,
    var totalLikes: Int,
    var likeByMe: Boolean,
    var commentReplies: MutableList<CommentReplay>?,
    var isExpanded:Boolean=false,
    var isLoadReplies:Boolean=false,
    var showLoadMore:Boolean=false,
    var showHideReplies:Boolean=false
)
