/*
 * Delivers a loaded comment list: the loading flag is cleared first, then the list is posted to
 * the comment list holder.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.features.comments.models.CommentList
import kotlinx.coroutines.flow.FlowCollector

internal class VideoCommentCollector(
    private val viewModel: HomeVideosViewModel,
) : FlowCollector<CommentList> {
    override suspend fun emit(value: CommentList) {
        viewModel.isLoading().postValue(false)
        viewModel._commentList.postValue(value)
    }
}
