/*
 * Takes an ApiError, posts false to the view model's loading flag, then posts the error to
 * apiErrorLiveData.
 */
package com.live.optube.features.main.posts.viewmodels

import com.live.optube.domain.model.base.ApiError

internal class DeletePostErrorHandler(
    private val viewModel: PostsViewModel,
) : (ApiError) -> Unit {

    override fun invoke(it: ApiError) {
        viewModel.isLoading().postValue(false)
        viewModel.apiErrorLiveData.postValue(it)
    }
}
