/*
 * When fetching the other user's details fails, resets isLoading and pushes the ApiError to
 * apiErrorLiveData.
 */
package com.live.optube.features.user.otheruser.viewmodels

import com.live.optube.domain.model.base.ApiError

internal class GetOtherUserErrorHandler(private val viewModel: OtherUserViewModel): (ApiError) -> Unit {
    override fun invoke(it: ApiError) {
        viewModel.isLoading.postValue(false)
        viewModel.apiErrorLiveData.postValue(it)
    }
}
