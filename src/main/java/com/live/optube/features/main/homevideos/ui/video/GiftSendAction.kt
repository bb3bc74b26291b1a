/*
 * Sends a chosen gift for a fixed video through the fragment's view model.
 */
package com.live.optube.features.main.homevideos.ui.video

import com.live.optube.features.gitfs.topgifters.models.request.SendGiftToUserRequest
import com.live.optube.features.gitfs.topgifters.models.response.Gift
import com.live.optube.features.main.homevideos.models.response.VideoDetails

class GiftSendAction(val homeVideosFragment: HomeVideosFragment, val videoDetails: VideoDetails): (Gift) -> Unit {
    override fun invoke(gift: Gift) {
        // Passes the gift id, 1, null and the video id, which is null when videoInfo is null.
        homeVideosFragment.homeVideoViewModel.sendGiftToUser(
            SendGiftToUserRequest(
                gift.giftId,1,
                null,
                videoDetails.videoInfo?.id
            )
        )
    }
}
