/*
 * When the join-as-publisher call fails, clears isLoading and forwards the ApiError to the shared
 * apiErrorLiveData.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.domain.model.base.ApiError

internal class JoinLiveAsPublisherErrorHandler(private val viewModel: LiveViewModel) : (ApiError) -> Unit {
    override fun invoke(it: ApiError) {
        viewModel.isLoading.postValue(false)
        viewModel.apiErrorLiveData.postValue(it)
    }
}
