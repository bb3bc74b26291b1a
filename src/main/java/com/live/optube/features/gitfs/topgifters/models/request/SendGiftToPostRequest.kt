/*
 * Request body naming a gift, how many to send, and the post that receives them.
 */
package com.live.optube.features.gitfs.topgifters.models.request

data class SendGiftToPostRequest(
    var giftId: String,
    var quantity: Int,
    var postId: String
)
