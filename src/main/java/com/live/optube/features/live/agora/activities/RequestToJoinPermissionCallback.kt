/*
 * Receives a permission result for LiveActivity2. Only when it is granted does it ask the
 * activity's liveViewModel to request joining the live identified by liveId; a denial does
 * nothing.
 */
package com.live.optube.features.live.agora.activities

import com.live.optube.features.live.homelive.models.request.RequestToJoinRequest

internal class RequestToJoinPermissionCallback(
    private val liveActivity: LiveActivity2
) : (Boolean) -> Unit {

    override fun invoke(isGranted: Boolean) {
        if (isGranted) {
            liveActivity.liveViewModel.requestToJoin(
                RequestToJoinRequest(
                    liveActivity.liveId
                )
            )
        }
    }

}
