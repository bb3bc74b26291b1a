/*
 * Sets the loading flag to true when a live-list request begins; nothing is emitted.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.features.live.homelive.models.response.LiveListResponse
import kotlinx.coroutines.flow.FlowCollector

internal class LiveViewModelLivesStart(private val viewModel: LiveViewModel) :
    suspend (FlowCollector<LiveListResponse>) -> Unit {
    /**
     * The collector parameter is never used, so this step adds no value to the flow.
     */
    override suspend fun invoke(collector: FlowCollector<LiveListResponse>) {
        viewModel.isLoading().postValue(true)
    }
}
