/*
 * One gift-history entry: who sent which gift, how many, and their total coin cost.
 */
package com.live.optube.features.gitfs.topgifters.models.response

/**
 * Every field is nullable with a null default, so a missing value becomes null rather than failing
 * construction.
 */
data class GiftHistoryDetails(
    var liveId: String? = null,
    var giftId: String? = null,
    var userId: String? = null,
    var numberOfGifts: Int? = null,
    var totalPriceInCoins: Int? = null,
    var giftStickerUrl: String? = null,
    var username: String? = null,
    var userProfilePicUrl: String? = null
)
