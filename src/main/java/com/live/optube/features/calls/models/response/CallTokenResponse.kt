/*
 * Carries an Agora token, a channel name and the target user's Agora token for a call.
 */
package com.live.optube.features.calls.models.response

data class CallTokenResponse(
    var agoraToken: String,
    var channelName: String,
    val targetAgoraUserToken: String,
)
