/*
 * When the user-on-live call fails, clears isLoading and passes the ApiError on to
 * apiErrorLiveData.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.domain.model.base.ApiError

internal class UserOnLiveErrorHandler(private val viewModel: LiveViewModel) : (ApiError) -> Unit {
    override fun invoke(it: ApiError) {
        viewModel.isLoading.postValue(false)
        viewModel.apiErrorLiveData.postValue(it)
    }
}
