/*
 * After a successful follow, passes the request's userId to RealTimeLogicManager and asks the view
 * model to update its following count. Only then does it clear isLoading and post the result to
 * _followUser.
 */
package com.live.optube.features.user.otheruser.viewmodels

import com.live.optube.domain.model.base.NoData
import com.live.optube.features.user.follow.models.request.FollowUserRequest
import com.live.optube.managers.RealTimeLogicManager
import kotlinx.coroutines.flow.FlowCollector

internal class FollowUserCollector(private val followUserRequest: FollowUserRequest, private val viewModel: OtherUserViewModel): FlowCollector<NoData> {
    override suspend fun emit(value: NoData) {
        RealTimeLogicManager.followUser(followUserRequest.userId)
        viewModel.updateFollowingCount()
        viewModel.isLoading.postValue(false)
        viewModel._followUser.postValue(value)
    }
}
