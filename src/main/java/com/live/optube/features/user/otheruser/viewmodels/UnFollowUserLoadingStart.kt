/*
 * Signals the start of an unfollow request by posting true to the view model's isLoading, which
 * the matching collector or error handler later clears.
 */
package com.live.optube.features.user.otheruser.viewmodels

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

class UnFollowUserLoadingStart(private val viewModel: OtherUserViewModel) {
	suspend operator fun invoke(collector: FlowCollector<NoData>) {
		viewModel.isLoading.postValue(true)
	}
}
