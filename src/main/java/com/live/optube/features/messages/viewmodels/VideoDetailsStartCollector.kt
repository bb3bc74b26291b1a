/*
 * Provides a start hook for a VideoDetails flow; invoking it posts nothing and changes no view
 * model state.
 */
package com.live.optube.features.messages.viewmodels

import com.live.optube.features.main.homevideos.models.response.VideoDetails
import kotlinx.coroutines.flow.FlowCollector

class VideoDetailsStartCollector {
    suspend operator fun invoke(collector: FlowCollector<VideoDetails>) {
    }
}
