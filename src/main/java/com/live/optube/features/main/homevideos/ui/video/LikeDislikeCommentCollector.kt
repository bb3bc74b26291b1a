/*
 * Handles a comment like or dislike result by clearing the silent-load flag before posting the
 * NoData result to observers.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.domain.model.base.NoData
import kotlinx.coroutines.flow.FlowCollector

internal class LikeDislikeCommentCollector(
    private val viewModel: HomeVideosViewModel,
) : FlowCollector<NoData> {
    override suspend fun emit(value: NoData) {
        viewModel.silentLoad.postValue(false)
        viewModel._likeStatus.postValue(value)
    }
}
