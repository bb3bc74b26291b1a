/*
 * Request body pairing a product id with its purchase transaction id.
 */
package com.live.optube.features.wallet.models.request

data class AddNewPurchase(
    var productId: String,
    var purchaseTrxId: String
)
