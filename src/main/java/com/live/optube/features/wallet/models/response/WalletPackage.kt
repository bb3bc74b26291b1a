/*
 * A coin package offer with its price, currency and expiration date.
 */
package com.live.optube.features.wallet.models.response

data class WalletPackage(
    var packageId:String,
    var numberOfCoins:Int,
    var price:Float,
    var expirationDate:String,
    var currency:String
)
