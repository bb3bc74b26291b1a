/*
 * Callbacks from comment and reply rows to their host. Top-level actions pass the row's position
 * and its Comment. Reply actions pass a CommentReplay instead, and the long-press variant also
 * gives the parent comment's position so the host can find the reply's owner.
 */
package com.live.optube.features.comments

import com.live.optube.features.comments.models.Comment
import com.live.optube.features.comments.models.CommentReplay

interface CommentListener {
    fun onLikeClicked(position: Int, comment: Comment)
    fun onReportClicked(position: Int, comment: Comment)
    fun onReplayClicked(position: Int, comment: Comment)
    fun onLoadReplies(position: Int, comment: Comment)
    fun onUserClicked(position: Int, comment: Comment)
    fun onLongPressClicked(position: Int, comment: Comment)
    fun onSubCommentLongPressClicked(parentPosition: Int,position: Int, commentReplay: CommentReplay)
    fun scrollToPosition(position: Int, comment: Comment)
    fun onSubCommentUserClicked(position: Int, comment: CommentReplay)

    fun onLikeReplyClicked(position: Int, commentReply: CommentReplay)
    fun onReplyReportClicked(position: Int, commentReplay: CommentReplay)
}
