/*
 * Sets the loading flag to true when a join-request acceptance begins.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.domain.model.base.NoData
import kotlinx.coroutines.flow.FlowCollector

internal class LiveViewModelAcceptRequestToJoinStart(private val viewModel: LiveViewModel) :
    suspend (FlowCollector<NoData>) -> Unit {
    /**
     * The collector argument is never used, so this step emits nothing into the flow.
     */
    override suspend fun invoke(collector: FlowCollector<NoData>) {
        viewModel.isLoading().postValue(true)
    }
}
