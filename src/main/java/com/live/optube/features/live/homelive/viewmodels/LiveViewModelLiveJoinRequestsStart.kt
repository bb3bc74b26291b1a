/*
 * Sets the loading flag to true when fetching join requests begins; this is the only effect.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.features.live.homelive.models.response.JoinLiveRequestList
import kotlinx.coroutines.flow.FlowCollector

internal class LiveViewModelLiveJoinRequestsStart(private val viewModel: LiveViewModel) :
    suspend (FlowCollector<JoinLiveRequestList>) -> Unit {
    /**
     * The collector argument is never used, so no list is emitted at this point.
     */
    override suspend fun invoke(collector: FlowCollector<JoinLiveRequestList>) {
        viewModel.isLoading().postValue(true)
    }
}
