/*
 * Handles an RTM token failure by clearing isLoading first, then posting the ApiError to
 * apiErrorLiveData for observers.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.domain.model.base.ApiError

class RtmTokenFailureHandler(private val viewModel: MessagesViewModel) : (ApiError) -> Unit {
    override fun invoke(it: ApiError) {
        viewModel.isLoading.postValue(false)
        viewModel.apiErrorLiveData.postValue(it)
    }
}
