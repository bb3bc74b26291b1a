/*
 * Request to send a quantity of one gift to a user; liveId and videoId both default to null.
 */
package com.live.optube.features.gitfs.topgifters.models.request

data class SendGiftToUserRequest(
    var giftId: String,
    var quantity: Int,
    var liveId: String? = null,
    var videoId: String?= null
)
