/*
 * Holds a read-only user id and live id, compared by value because it is a data class.
 */
package com.live.optube.features.live.homelive.models.request

data class AcceptRequestToJoinRequest(val userId: String, val liveId: String)
