/*
 * Signals the start of a follow-counts load by posting true to the view model's isLoading, which
 * the matching collector or error handler later sets back to false.
 */
package com.live.optube.features.user.otheruser.viewmodels

import com.live.optube.features.user.otheruser.models.UserFollowCountsResponse

import kotlinx.coroutines.flow.FlowCollector

class FollowCountsLoadingStart(private val viewModel: OtherUserViewModel) {
	suspend operator fun invoke(collector: FlowCollector<UserFollowCountsResponse>) {
		viewModel.isLoading.postValue(true)
	}
}
