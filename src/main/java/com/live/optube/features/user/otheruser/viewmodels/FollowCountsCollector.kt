/*
 * Receives follow-count responses emitted by a flow, clears the view model's loading flag, then
 * posts the response to its follow-counts LiveData.
 */
package com.live.optube.features.user.otheruser.viewmodels

import com.live.optube.features.user.otheruser.models.UserFollowCountsResponse

import kotlinx.coroutines.flow.FlowCollector

class FollowCountsCollector(private val viewModel: OtherUserViewModel) :
		FlowCollector<UserFollowCountsResponse> {
	override suspend fun emit(response: UserFollowCountsResponse) {
		viewModel.isLoading.postValue(false)
		viewModel._followFollowingCounts.postValue(response)
	}
}
