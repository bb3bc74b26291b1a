/*
 * Wraps the list of publisher details for a live.
 */
package com.live.optube.features.live.homelive.models.response

data class LiveDetailsResponse(
    var publishersDetails: List<PublishersDetails>
)
