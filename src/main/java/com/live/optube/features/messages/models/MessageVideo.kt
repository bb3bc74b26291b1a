/*
 * Pairs a required video id string with a required thumbnail string.
 */
package com.live.optube.features.messages.models

data class MessageVideo(
    val vedioId: String, val vedioThumb: String
)
