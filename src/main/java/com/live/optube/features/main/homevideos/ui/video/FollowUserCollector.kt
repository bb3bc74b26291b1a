/*
 * Handles a successful follow request: it first passes the request's user id to
 * RealTimeLogicManager, then clears the view model's silent-load flag and posts the NoData result
 * for observers.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.domain.model.base.NoData
import com.live.optube.features.user.follow.models.request.FollowUserRequest
import com.live.optube.managers.RealTimeLogicManager
import kotlinx.coroutines.flow.FlowCollector

internal class FollowUserCollector(
    private val followUserRequest: FollowUserRequest,
    private val viewModel: HomeVideosViewModel,
) : FlowCollector<NoData> {

    override suspend fun emit(value: NoData) {
        RealTimeLogicManager.followUser(followUserRequest.userId)
        viewModel.silentLoad.postValue(false)
        viewModel._followUser.postValue(value)
    }
}
