/*
 * Start-live failure path: resets isLoading and openStartLiveLoading, the two flags StartLiveStart
 * raises, then posts the ApiError to apiErrorLiveData.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.domain.model.base.ApiError

private class StartLiveErrorHandler(private val viewModel: LiveViewModel) : (ApiError) -> Unit {
    override fun invoke(error: ApiError) {
        viewModel.isLoading.postValue(false)
        viewModel.openStartLiveLoading.postValue(false)
        viewModel.apiErrorLiveData.postValue(error)
    }
}
