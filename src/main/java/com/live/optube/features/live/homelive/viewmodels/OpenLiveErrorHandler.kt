/*
 * Clears the same two loading flags that OpenLiveStartAction raises, then forwards the ApiError to
 * apiErrorLiveData.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.domain.model.base.ApiError

internal class OpenLiveErrorHandler(private val viewModel: LiveViewModel) : (ApiError) -> Unit {
    override fun invoke(it: ApiError) {
        viewModel.isLoading.postValue(false)
        viewModel.openStartLiveLoading.postValue(false)
        viewModel.apiErrorLiveData.postValue(it)
    }
}
