/*
 * Clears isLoading and sends a leave-live ApiError to leaveLiveErrorLiveData instead of the
 * apiErrorLiveData that the other handlers here use.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.domain.model.base.ApiError

internal class LeaveLiveErrorHandler(private val viewModel: LiveViewModel): (ApiError) -> Unit {
    override fun invoke(it: ApiError) {
        viewModel.isLoading.postValue(false)
        viewModel.leaveLiveErrorLiveData.postValue(it)
    }
}
