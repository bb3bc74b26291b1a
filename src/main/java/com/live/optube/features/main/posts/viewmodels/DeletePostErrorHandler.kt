package com.live.optube.features.main.posts.viewmodels

import com.live.optube.domain.model.base.ApiError

internal class DeletePostErrorHandler(
    private val viewModel: PostsViewModel,
) : (ApiError) -> Unit {

    /**
     * Only clears the loading flag; this error is not posted to apiErrorLiveData.
     */
    override fun invoke(it: ApiError) {
        viewModel.isLoading().postValue(false)
    }
}
