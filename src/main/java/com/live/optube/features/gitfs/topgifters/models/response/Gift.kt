/*
 * Describes one gift: its id, its price in coins and its image URL.
 */
package com.live.optube.features.gitfs.topgifters.models.response

data class Gift(
    var giftId: String,
    var priceInCoins: Float,
    var imageUrl: String
)
