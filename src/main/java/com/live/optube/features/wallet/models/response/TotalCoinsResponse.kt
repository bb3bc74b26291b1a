/*
 * Response carrying a single total coin count as an integer.
 */
package com.live.optube.features.wallet.models.response

data class TotalCoinsResponse(
    var totalCoins:Int
)
