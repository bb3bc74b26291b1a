/*
 * Receives each loaded reply list, first clears the view model's loading flag, then posts the list
 * to its comment replies holder.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.features.comments.models.CommentReplayList
import kotlinx.coroutines.flow.FlowCollector

internal class CommentRepliesCollector(
    private val viewModel: HomeVideosViewModel,
) : FlowCollector<CommentReplayList> {
   override suspend fun emit(value: CommentReplayList) {
        viewModel.isLoading().postValue(false)
        viewModel._commentReplies.postValue(value)
    }


}
