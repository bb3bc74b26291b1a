/*
 * Handles each GiftHistoryDetails value: it clears the loading flag, then posts the details to
 * _giftDetails for the view model's observers.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.features.gitfs.topgifters.models.response.GiftHistoryDetails
import kotlinx.coroutines.flow.FlowCollector

internal class LiveViewModelGiftDetailsCollector(private val viewModel: LiveViewModel) :
    FlowCollector<GiftHistoryDetails> {
    override suspend fun emit(value: GiftHistoryDetails) {
        // False is posted on every emission, so repeated values leave the flag cleared.
        viewModel.isLoading().postValue(false)
        viewModel._giftDetails.postValue(value)
    }
}
