/*
 * Sends the chosen gift in the current live session. Each invocation asks liveActivity's
 * liveViewModel to send a request built from the gift's giftId, a fixed 1 and liveId.
 */
package com.live.optube.features.live.agora.activities

import com.live.optube.features.gitfs.topgifters.models.request.SendGiftToUserRequest
import com.live.optube.features.gitfs.topgifters.models.response.Gift

internal class SendGiftCallback(
    private val liveActivity: LiveActivity2
) : (Gift) -> Unit {

    override fun invoke(gift: Gift) {
        liveActivity.liveViewModel.sendGiftToUser(
            SendGiftToUserRequest(
                gift.giftId,
                1,
                liveActivity.liveId
            )
        )
    }

}
