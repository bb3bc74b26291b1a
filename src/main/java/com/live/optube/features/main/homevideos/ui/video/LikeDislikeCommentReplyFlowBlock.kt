/*
 * Start hook for a reply like or dislike; it raises the silent-load flag and emits nothing to the
 * collector.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.domain.model.base.NoData
import kotlinx.coroutines.flow.FlowCollector

internal class LikeDislikeCommentReplyFlowBlock(
    private val viewModel: HomeVideosViewModel,
) {
    suspend fun run(collector: FlowCollector<NoData>) {
        viewModel.silentLoad.postValue(true)
    }
}
