/*
 * Handles a failed end-live request by clearing the loading flag and posting the ApiError to
 * apiErrorLiveData.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.domain.model.base.ApiError

internal class LiveViewModelEndLiveError(private val viewModel: LiveViewModel) : (ApiError) -> Unit {
    override fun invoke(it: ApiError) {
        viewModel.isLoading().postValue(false)
        viewModel.apiErrorLiveData.postValue(it)
    }
}
