/*
 * Plain data holder pairing a live id with an onLive flag.
 */
package com.live.optube.features.live.homelive.models.response

data class UserOnLiveResponse(
    var liveId: String,
    var onLive: Boolean,
)
