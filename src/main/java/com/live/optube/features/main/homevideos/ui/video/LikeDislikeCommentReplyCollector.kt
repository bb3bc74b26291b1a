/*
 * Handles a successful like or dislike on a comment reply: it clears the silent loading flag, then
 * posts the NoData result to _replyLikeStatus.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

class LikeDislikeCommentReplyCollector(private val viewModel: HomeVideosViewModel) :
    FlowCollector<NoData> {
    override suspend fun emit(value: NoData) {
        viewModel.silentLoad.postValue(false)
        viewModel._replyLikeStatus.postValue(value)
    }
}
