/*
 * On a failed join request, clears isLoading and hands the ApiError to apiErrorLiveData so
 * observers can show it.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.domain.model.base.ApiError

private class RequestToJoinErrorHandler(
    private val viewModel: LiveViewModel
) : (ApiError) -> Unit {
    override fun invoke(error: ApiError) {
        viewModel.isLoading.postValue(false)
        viewModel.apiErrorLiveData.postValue(error)
    }
}
