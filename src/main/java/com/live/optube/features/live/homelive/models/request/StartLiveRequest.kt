/*
 * Holds two required mutable strings, a live type and a country, and has no live id field.
 */
package com.live.optube.features.live.homelive.models.request

data class StartLiveRequest(var liveType:String,var country:String)
