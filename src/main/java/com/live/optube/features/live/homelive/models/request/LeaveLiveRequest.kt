/*
 * Holds a single mutable live id, and copy() can produce the same request for another live.
 */
package com.live.optube.features.live.homelive.models.request

data class LeaveLiveRequest(var liveId:String)
