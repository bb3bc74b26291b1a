/*
 * Ends the followers request: each emitted response clears isLoading on MessagesViewModel, then is
 * posted to _followersResponse for observers to read.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.features.user.otheruser.FollowFollowingResponse
import kotlinx.coroutines.flow.FlowCollector

class FollowersResponseCollector(private val viewModel: MessagesViewModel) : FlowCollector<FollowFollowingResponse> {
    override suspend fun emit(response: FollowFollowingResponse) {
        viewModel.isLoading.postValue(false)
        viewModel._followersResponse.postValue(response)
    }
}
