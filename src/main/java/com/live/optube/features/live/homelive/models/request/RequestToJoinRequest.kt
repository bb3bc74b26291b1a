/*
 * Holds a live id plus a join mode that is "WITH_VIDEO" when the caller omits it.
 */
package com.live.optube.features.live.homelive.models.request

data class RequestToJoinRequest(var liveId:String,var joinWith: String = "WITH_VIDEO")
