/*
 * Handles a failed report-list request by clearing isLoading and posting the ApiError to the view
 * model's apiErrorLiveData.
 */
package com.live.optube.features.user.otheruser.viewmodels

import com.live.optube.domain.model.base.ApiError

class ReportListErrorHandler(private val viewModel: OtherUserViewModel) :
		(ApiError) -> Unit {
	override fun invoke(it: ApiError) {
		viewModel.isLoading.postValue(false)
		viewModel.apiErrorLiveData.postValue(it)
	}
}
