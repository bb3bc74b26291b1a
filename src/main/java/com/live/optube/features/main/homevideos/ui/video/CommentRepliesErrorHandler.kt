package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.domain.model.base.ApiError

/**
 * Forwards a failed replies request's ApiError to the view model's shared error stream, changing
 * no loading flag.
 */
internal class CommentRepliesErrorHandler(private val viewModel: HomeVideosViewModel) :
    (ApiError) -> Unit {


    override fun invoke(error: ApiError) {
        viewModel.apiErrorLiveData.postValue(error)
    }
}
