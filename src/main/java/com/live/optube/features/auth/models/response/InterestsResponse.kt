/*
 * Holds a list of category names returned as response data.
 */
package com.live.optube.features.auth.models.response

data class InterestsResponse(
    val categories: List<String>
)
