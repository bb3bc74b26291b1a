/*
 * Receives report responses from a flow, clears the view model's loading flag, then posts the
 * response to its report-list LiveData.
 */
package com.live.optube.features.user.otheruser.viewmodels

import com.live.optube.dialogs.otherUserOptions.models.ReportResponse

import kotlinx.coroutines.flow.FlowCollector

class ReportListCollector(private val viewModel: OtherUserViewModel) :
		FlowCollector<ReportResponse> {
	override suspend fun emit(response: ReportResponse) {
		viewModel.isLoading.postValue(false)
		viewModel._reportList.postValue(response)
	}
}
