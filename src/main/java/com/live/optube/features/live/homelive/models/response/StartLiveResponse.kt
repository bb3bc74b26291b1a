/*
 * Holds a live id plus token, channel and integer user id.
 */
package com.live.optube.features.live.homelive.models.response

data class StartLiveResponse(
    var liveId: String,
    var aguraToken: String,
    var channelName: String,
    var agoraUserId: Int
)
