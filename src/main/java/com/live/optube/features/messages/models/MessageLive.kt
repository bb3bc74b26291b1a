/*
 * Identifies a live by its id and picture.
 */
package com.live.optube.features.messages.models

data class MessageLive(
    val LiveId: String,
    val livePicture: String)
