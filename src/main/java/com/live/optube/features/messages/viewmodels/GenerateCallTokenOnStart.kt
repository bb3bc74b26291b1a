/*
 * Posts isLoading true before a CallTokenResponse arrives; the collector parameter is never used,
 * so this step emits nothing and only flags the view model as busy.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.features.calls.models.response.CallTokenResponse

import kotlinx.coroutines.flow.FlowCollector

internal class GenerateCallTokenOnStart(private val viewModel: MessagesViewModel)
    : (suspend (FlowCollector<CallTokenResponse>) -> Unit) {
    override suspend operator fun invoke(collector: FlowCollector<CallTokenResponse>) {
        viewModel.isLoading.postValue(true)
    }
}
