/*
 * Sets the loading flag to true when an end-live request begins; nothing else happens at this
 * step.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.features.live.homelive.models.response.EndLiveResponse
import kotlinx.coroutines.flow.FlowCollector

internal class LiveViewModelEndLiveStart(private val viewModel: LiveViewModel) :
    suspend (FlowCollector<EndLiveResponse>) -> Unit {
    /**
     * The collector is ignored, so no value is emitted here.
     */
    override suspend fun invoke(collector: FlowCollector<EndLiveResponse>) {
        viewModel.isLoading().postValue(true)
    }
}
