/*
 * Bundles a device id with percentage and frequency values for a viewed video.
 */
package com.live.optube.features.main.homevideos.models.request

data class MarkVideoAsViewed(
    val deviceId: String,
    val percentage: Int,
    val frequency: Int
)
