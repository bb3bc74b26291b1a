/*
 * Raises isLoading when the reject-request-to-join flow starts. The matching collector and error
 * handler in this package lower it again.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

internal class RejectRequestToJoinStartAction(private val viewModel: LiveViewModel): suspend FlowCollector<NoData>.() -> Unit {
    override suspend fun invoke(p1: FlowCollector<NoData>) {
        viewModel.isLoading.postValue(true)
    }
}
