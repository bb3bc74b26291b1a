/*
 * Wraps one read-only live id and, unlike the host variant, has no user id.
 */
package com.live.optube.features.live.homelive.models.request

data class RemovePublisherAsGistRequest(val liveId: String)
