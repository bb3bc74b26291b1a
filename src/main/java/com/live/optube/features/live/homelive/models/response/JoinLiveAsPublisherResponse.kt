/*
 * Wraps the one token string used when joining a live as publisher.
 */
package com.live.optube.features.live.homelive.models.response

data class JoinLiveAsPublisherResponse(
    var aguraToken: String
)
