/*
 * Sets the loading flag to true when an eligibility check begins; the collector argument is never
 * used.
 */
package com.live.optube.features.live.homelive.viewmodels

import kotlinx.coroutines.flow.FlowCollector

internal class LiveViewModelUserEligibleForLiveStart(private val viewModel: LiveViewModel) :
    suspend (FlowCollector<Boolean>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>) {
        viewModel.isLoading().postValue(true)
    }
}
