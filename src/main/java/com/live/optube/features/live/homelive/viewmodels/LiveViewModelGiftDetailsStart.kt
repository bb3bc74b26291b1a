/*
 * Sets the loading flag to true when a gift-details request begins; this is the only thing it
 * does.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.features.gitfs.topgifters.models.response.GiftHistoryDetails
import kotlinx.coroutines.flow.FlowCollector

internal class LiveViewModelGiftDetailsStart(private val viewModel: LiveViewModel) :
    suspend (FlowCollector<GiftHistoryDetails>) -> Unit {
    /**
     * The collector parameter is never used, so this step adds no value to the flow.
     */
    override suspend fun invoke(collector: FlowCollector<GiftHistoryDetails>) {
        viewModel.isLoading().postValue(true)
    }
}
