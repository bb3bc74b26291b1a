/*
 * Holds one reply to a comment: author, text, time and like state.
 */
package com.live.optube.features.comments.models

import com.live.optube.features.main.homevideos.models.response.VideoUserInfo

/**
 * The reply id and like count may be null; isExpanded defaults to false.
 */
data class CommentReplay(
    val userInfo: VideoUserInfo,
    val commentReplyId: String?,
    val content: String,
    val createdTime: String,
    var totalLikes: Int?,
    var likeByMe: Boolean,
    var isExpanded:Boolean=false
)
