/*
 * Receives each CallTokenResponse, posts isLoading false, then posts the response to
 * _generateCallToken, so observers get the token only after loading is cleared.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.features.calls.models.response.CallTokenResponse

import kotlinx.coroutines.flow.FlowCollector

internal class GenerateCallTokenCollector(private val viewModel: MessagesViewModel) : FlowCollector<CallTokenResponse> {
    override suspend fun emit(value: CallTokenResponse) {
        viewModel.isLoading.postValue(false)
        viewModel._generateCallToken.postValue(value)
    }
}
