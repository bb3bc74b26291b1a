/*
 * On a successful gift send, clears isLoading and posts the NoData result to _sendGift so
 * observers can react.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

private class SendGiftToUserCollector(private val viewModel: LiveViewModel) :
    FlowCollector<NoData> {
    override suspend fun emit(value: NoData) {
        viewModel.isLoading.postValue(false)
        viewModel._sendGift.postValue(value)
    }
}
