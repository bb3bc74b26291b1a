package com.live.optube.features.messages.viewmodels

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

// Nothing to do when sharing a video starts.
internal suspend fun FlowCollector<NoData>.sendVideoToUserStart() {
}
