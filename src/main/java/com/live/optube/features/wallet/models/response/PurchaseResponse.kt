/*
 * One purchase row; only productId and numberOfCoins are non-null.
 */
package com.live.optube.features.wallet.models.response

data class PurchaseResponse(
    var productId:String,
    var numberOfCoins:Int,
    var price:Float?,
    var isActive:Boolean?,
    var currency:String?,
    var creationDate:String?,
)
