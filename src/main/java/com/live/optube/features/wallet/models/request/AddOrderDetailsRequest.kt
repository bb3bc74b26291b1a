/*
 * Request body carrying a package id, notes and a currency for an order.
 */
package com.live.optube.features.wallet.models.request

data class AddOrderDetailsRequest(
    var packageId:String,
    var notes:String,
    var currency:String
)
