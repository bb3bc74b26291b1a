/*
 * Receives an ApiError from a live-time update and takes no action.
 */
package com.live.optube.features.live.homelive.viewmodels

import com.live.optube.domain.model.base.ApiError

private object UpdateLiveTimeErrorHandler : (ApiError) -> Unit {
    override fun invoke(error: ApiError) {
    }
}
