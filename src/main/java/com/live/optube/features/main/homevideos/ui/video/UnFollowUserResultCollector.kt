/*
 * Handles a successful unfollow by passing the request's userId to RealTimeLogicManager, then
 * clearing silentLoad and posting the NoData result to _unFollowUser.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.domain.model.base.NoData
import com.live.optube.features.user.follow.models.request.FollowUserRequest
import com.live.optube.managers.RealTimeLogicManager

import kotlinx.coroutines.flow.FlowCollector

class UnFollowUserResultCollector(
    private val followUserRequest: FollowUserRequest,
    private val viewModel: HomeVideosViewModel,
) : FlowCollector<NoData> {
    override suspend fun emit(value: NoData) {
        // This call runs before both posts, so an exception from it leaves emit before either post
        // happens.
        RealTimeLogicManager.unFollowUser(followUserRequest.userId)
        viewModel.silentLoad.postValue(false)
        viewModel._unFollowUser.postValue(value)
    }

}
