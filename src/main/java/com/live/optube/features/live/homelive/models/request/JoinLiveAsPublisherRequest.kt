/*
 * Carries only a live id, and that field stays reassignable after construction.
 */
package com.live.optube.features.live.homelive.models.request

data class JoinLiveAsPublisherRequest(var liveId:String)
