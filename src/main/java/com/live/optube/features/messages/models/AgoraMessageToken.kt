/*
 * Wraps an Agora token string in a single-field data class.
 */
package com.live.optube.features.messages.models

data class AgoraMessageToken(val agoraToken: String)
