/*
 * Response holding a client token and the id of the created order.
 */
package com.live.optube.features.wallet.models.response

data class AddOrderResponse(
    var clientToken:String,
    var orderId:String
)
