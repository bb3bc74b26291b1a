/*
 * On a failed reply like or dislike, clears the silent-load flag, then posts the error to the
 * shared error stream.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.domain.model.base.ApiError

internal class LikeDislikeCommentReplyErrorHandler(
    private val viewModel: HomeVideosViewModel,
) : (ApiError) -> Unit {
    override fun invoke(error: ApiError) {
        viewModel.silentLoad.postValue(false)
        viewModel.apiErrorLiveData.postValue(error)
    }
}
