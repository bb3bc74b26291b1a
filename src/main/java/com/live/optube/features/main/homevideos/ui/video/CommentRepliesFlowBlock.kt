/*
 * Start hook for a replies request; run receives the collector but sets no flag and emits nothing.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.features.comments.models.CommentReplayList
import kotlinx.coroutines.flow.FlowCollector

internal class CommentRepliesFlowBlock() {
    suspend fun run(collector: FlowCollector<CommentReplayList>) {
        // Loading replies shows no progress indicator
    }
}
