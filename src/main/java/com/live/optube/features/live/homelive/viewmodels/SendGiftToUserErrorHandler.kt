/*
 * Gift-send failure path: turns off isLoading and forwards the ApiError to apiErrorLiveData,
 * matching the success collector's loading reset.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.domain.model.base.ApiError

private class SendGiftToUserErrorHandler(
    private val viewModel: LiveViewModel
) : (ApiError) -> Unit {
    override fun invoke(error: ApiError) {
        viewModel.isLoading.postValue(false)
        viewModel.apiErrorLiveData.postValue(error)
    }
}
