/*
 * Ends the RTM token load: each Unit emission carries no data and just posts false to isLoading.
 */
package com.live.optube.features.messages.viewmodels

import kotlinx.coroutines.flow.FlowCollector

class RtmTokenLoadingStopper(private val viewModel: MessagesViewModel) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.isLoading.postValue(false)
    }
}
