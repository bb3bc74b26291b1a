/*
 * Takes a user id and then a live id, in the same order as the accept request, but both fields are
 * mutable.
 */
package com.live.optube.features.live.homelive.models.request

data class RejectRequestToJoinRequest (var userId: String, var liveId: String)
