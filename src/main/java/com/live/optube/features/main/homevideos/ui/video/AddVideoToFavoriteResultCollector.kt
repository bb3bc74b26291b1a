/*
 * Forwards each successful add-to-favorites result, which carries no data, to the view model
 * without changing any loading flag.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

internal class AddVideoToFavoriteResultCollector(
    private val model: HomeVideosViewModel,
) : FlowCollector<NoData> {
    override suspend fun emit(
        value: NoData,
    ) {
        model._addVideoToFavorite.postValue(value)
    }
}
