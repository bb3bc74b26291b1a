/*
 * Handles each Boolean eligibility result: it clears the loading flag, then posts the result to
 * _userEligibleForLive.
 */
package com.live.optube.features.live.homelive.viewmodels

import kotlinx.coroutines.flow.FlowCollector

internal class LiveViewModelUserEligibleForLiveCollector(private val viewModel: LiveViewModel) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.isLoading().postValue(false)
        // Both true and false are posted unchanged.
        viewModel._userEligibleForLive.postValue(value)
    }
}
