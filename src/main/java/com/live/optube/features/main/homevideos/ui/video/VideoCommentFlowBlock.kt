/*
 * Start hook for a comment load; it sets the loading flag to true and emits nothing to the
 * collector.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.features.comments.models.CommentList
import kotlinx.coroutines.flow.FlowCollector

internal class VideoCommentFlowBlock(private val viewModel: HomeVideosViewModel) {
    suspend fun run(collector: FlowCollector<CommentList>) {
        viewModel.isLoading().postValue(true)
    }

}
