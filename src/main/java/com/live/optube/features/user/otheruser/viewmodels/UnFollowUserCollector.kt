/*
 * Runs when an unfollow request emits NoData: it tells RealTimeLogicManager to unfollow the user,
 * has the view model update its counts, clears isLoading, and posts the result to _unFollowUser.
 */
package com.live.optube.features.user.otheruser.viewmodels

import com.live.optube.domain.model.base.NoData
import com.live.optube.features.user.follow.models.request.FollowUserRequest
import com.live.optube.managers.RealTimeLogicManager

import kotlinx.coroutines.flow.FlowCollector

class UnFollowUserCollector(
		private val followUserRequest: FollowUserRequest,
		private val viewModel: OtherUserViewModel
) : FlowCollector<NoData> {
	override suspend fun emit(data: NoData) {
		// The user id comes from the request passed in at construction, not from the emitted
		// NoData, so each collector is bound to one request.
		RealTimeLogicManager.unFollowUser(followUserRequest.userId)
		viewModel.updateUnfollowingCount()
		viewModel.isLoading.postValue(false)
		viewModel._unFollowUser.postValue(data)
	}
}
