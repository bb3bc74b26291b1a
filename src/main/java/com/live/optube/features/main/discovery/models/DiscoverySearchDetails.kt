/*
 * Search results holding the matching hashtags and people together.
 */
package com.live.optube.features.main.discovery.models

import com.live.optube.features.hashtags.models.HashTag

data class DiscoverySearchDetails(
    val hasTagList: List<HashTag>,
    val peopleList: List<People>
)
