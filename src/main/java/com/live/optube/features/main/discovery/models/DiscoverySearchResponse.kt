/*
 * Search reply pairing a success code with its result details.
 */
package com.live.optube.features.main.discovery.models

data class DiscoverySearchResponse(
    val success: Int,
    val details: DiscoverySearchDetails
)
