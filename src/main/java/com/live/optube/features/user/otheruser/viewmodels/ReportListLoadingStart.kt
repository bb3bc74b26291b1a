/*
 * Signals the start of a report-list load by posting true to the view model's isLoading, which the
 * matching collector or error handler later sets back to false.
 */
package com.live.optube.features.user.otheruser.viewmodels

import com.live.optube.dialogs.otherUserOptions.models.ReportResponse

import kotlinx.coroutines.flow.FlowCollector

class ReportListLoadingStart(private val viewModel: OtherUserViewModel) {
	suspend operator fun invoke(collector: FlowCollector<ReportResponse>) {
		viewModel.isLoading.postValue(true)
	}
}
