/*
 * Begins the RTM token load by posting true to isLoading, later cleared by RtmTokenLoadingStopper
 * or RtmTokenFailureHandler.
 */
package com.live.optube.features.messages.viewmodels

import kotlinx.coroutines.flow.FlowCollector

class RtmTokenStartLoading(private val viewModel: MessagesViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Unit>) {
        viewModel.isLoading.postValue(true)
    }
}
