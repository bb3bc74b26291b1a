/*
 * Wraps a list of TopFan entries returned in a response.
 */
package com.live.optube.features.gitfs.topgifters.models.response

import com.live.optube.features.live.homelive.models.response.TopFan

data class TopFanResponse(
    var topFans: List<TopFan>
)
