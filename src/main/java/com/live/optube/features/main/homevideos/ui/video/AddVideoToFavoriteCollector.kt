package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

/**
 * Kept as a no-op so favoriting never touches isLoading or silentLoad.
 */
internal class AddVideoToFavoriteCollector : suspend (FlowCollector<NoData>) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<NoData>,
    ) {
        // No loading indicator is shown when adding to favorites.
    }
}
