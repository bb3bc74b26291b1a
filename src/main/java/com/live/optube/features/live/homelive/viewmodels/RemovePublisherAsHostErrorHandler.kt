/*
 * Handles a failed host removal by posting the ApiError to the view model's apiErrorLiveData; it
 * leaves isLoading unchanged.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.domain.model.base.ApiError

private class RemovePublisherAsHostErrorHandler(
    private val viewModel: LiveViewModel
) : (ApiError) -> Unit {
    override fun invoke(error: ApiError) {
        viewModel.apiErrorLiveData.postValue(error)
    }
}
