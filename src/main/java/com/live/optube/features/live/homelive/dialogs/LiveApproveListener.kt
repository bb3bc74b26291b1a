/*
 * Defines the callbacks for a list of join requests, reporting accept or reject taps with each
 * request's list position.
 */
package com.live.optube.features.live.homelive.dialogs

import com.live.optube.features.live.homelive.models.response.RequestJoinLive

interface LiveApproveListener {
    fun onAcceptUserClicked(requestJoinLive: RequestJoinLive, position: Int)
    fun onRejectUserClicked(requestJoinLive: RequestJoinLive, position: Int)
}
