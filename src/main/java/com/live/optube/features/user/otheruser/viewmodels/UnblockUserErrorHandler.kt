/*
 * Handles a failed unblock request by clearing silentLoad rather than isLoading, then posting the
 * ApiError to the view model's apiErrorLiveData.
 */
package com.live.optube.features.user.otheruser.viewmodels

import com.live.optube.domain.model.base.ApiError

class UnblockUserErrorHandler(private val viewModel: OtherUserViewModel) :
		(ApiError) -> Unit {
	override fun invoke(it: ApiError) {
		viewModel.silentLoad.postValue(false)
		viewModel.apiErrorLiveData.postValue(it)
	}
}
