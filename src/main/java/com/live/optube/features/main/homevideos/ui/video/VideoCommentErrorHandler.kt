/*
 * On a failed comment load, clears the loading flag that VideoCommentFlowBlock sets, then posts
 * the error to observers.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.domain.model.base.ApiError

internal class VideoCommentErrorHandler(private val viewModel: HomeVideosViewModel) :
    (ApiError) -> Unit {
    override fun invoke(error: ApiError) {
        viewModel.isLoading().postValue(false)
        viewModel.apiErrorLiveData.postValue(error)
    }

}
