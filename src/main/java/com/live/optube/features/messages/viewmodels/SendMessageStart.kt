/*
 * Turns on isLoading when sending a message begins; SendMessageCollector or
 * SendMessageErrorHandler turns it off again.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.features.messages.models.SendMessageResponse

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<SendMessageResponse>.sendMessageStart(viewModel: MessagesViewModel) {
    viewModel.isLoading.postValue(true)
}
