/*
 * Receives the NoData result of a live-time update and takes no action on it.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

private object UpdateLiveTimeCollector : FlowCollector<NoData> {
    override suspend fun emit(value: NoData) {
    }
}
