/*
 * Callbacks from CommentInputFragment for typed text and the two send actions.
 */
package com.live.optube.features.comments

interface CommentInputListener {
    fun onCommentChanged(text: String)
    fun onAddCommentClicked()
    fun onReplayCommentClick(text: String, position: Int)
}
