/*
 * Does nothing when the flow starts, so no loading flag is raised for this call, unlike the other
 * start actions here.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

internal class RemovePublisherAsGistStartAction : suspend FlowCollector<NoData>.() -> Unit {
    override suspend fun invoke(p1: FlowCollector<NoData>) {}
}
