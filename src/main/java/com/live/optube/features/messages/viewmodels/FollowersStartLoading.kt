/*
 * Marks the followers request as started by posting true to the shared isLoading flag, which
 * FollowersResponseCollector later sets back to false.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.features.user.otheruser.FollowFollowingResponse
import kotlinx.coroutines.flow.FlowCollector

class FollowersStartLoading(private val viewModel: MessagesViewModel) {
    suspend operator fun invoke(collector: FlowCollector<FollowFollowingResponse>) {
        viewModel.isLoading.postValue(true)
    }
}
