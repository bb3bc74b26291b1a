/*
 * Raises isLoading for a gift send; SendGiftToUserCollector and SendGiftToUserErrorHandler both
 * lower it.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.domain.model.base.NoData

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<NoData>.sendGiftToUserStart(viewModel: LiveViewModel) {
    viewModel.isLoading.postValue(true)
}
