/*
 * One live stream's listing data and Agora connection details; only profilePictureUrl may be null.
 */
package com.live.optube.features.live.homelive.models.response

data class Live (
    val liveId: String,
    val numberOfViewers: Int,
    val profilePictureUrl: String?,
    val agoraToken: String,
    val channelName: String,
    val userName: String,
    val agoraUserId: Int,
    val liveHostAgoraUserId: String
)
