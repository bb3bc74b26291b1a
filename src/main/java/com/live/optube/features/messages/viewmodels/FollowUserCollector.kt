/*
 * For each follow-user result, first calls RealTimeLogicManager.followUser with the userId from
 * the followUserRequest given at construction. It then clears silentLoad and posts the value to
 * _followUser.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.domain.model.base.NoData
import com.live.optube.features.user.follow.models.request.FollowUserRequest
import com.live.optube.managers.RealTimeLogicManager

import kotlinx.coroutines.flow.FlowCollector

internal class FollowUserCollector(private val followUserRequest: FollowUserRequest, private val viewModel: MessagesViewModel) : FlowCollector<NoData> {
    override suspend fun emit(value: NoData) {
        RealTimeLogicManager.followUser(followUserRequest.userId)
        viewModel.silentLoad.postValue(false)
        viewModel._followUser.postValue(value)
    }
}
