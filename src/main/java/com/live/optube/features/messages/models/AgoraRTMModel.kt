/*
 * Pairs a token wrapper with a user wrapper; both fields can be reassigned.
 */
package com.live.optube.features.messages.models

data class AgoraRTMModel(var agoraToken: AgoraMessageToken,var agoraUser : AgoraMessageUser)
