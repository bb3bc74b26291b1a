/*
 * Wraps an Agora user string in a single-field data class.
 */
package com.live.optube.features.messages.models

data class AgoraMessageUser(val agoraUser: String)
