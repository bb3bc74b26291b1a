/*
 * Holds one live id as a mutable string, with equals and hashCode based on its value.
 */
package com.live.optube.features.live.homelive.models.request

data class OpenLiveRequest(var liveId:String)
