/*
 * Holds a read-only live id and user id, and here the live id comes first.
 */
package com.live.optube.features.live.homelive.models.request

data class RemovePublisherAsHostRequest(val liveId: String, val userId: String)
