/*
 * Pairs a live's id with an integer role, and both fields can be reassigned after construction.
 */
package com.live.optube.features.live.homelive.models

data class OverDueLive(var liveId:String,var role:Int)
