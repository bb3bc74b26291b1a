/*
 * Wraps one mutable live id, and data class equality compares only that id.
 */
package com.live.optube.features.live.homelive.models.request

data class EndLiveRequest(var liveId:String)
