/*
 * Passes an RTM token ApiError straight to apiErrorLiveData, leaving isLoading as it is.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.domain.model.base.ApiError

class RtmTokenErrorForwarder(private val viewModel: MessagesViewModel) : (ApiError) -> Unit {
    override fun invoke(it: ApiError) {
        viewModel.apiErrorLiveData.postValue(it)
    }
}
