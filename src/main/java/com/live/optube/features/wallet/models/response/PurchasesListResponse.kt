/*
 * One page of purchases, with its page number, page size and total count.
 */
package com.live.optube.features.wallet.models.response

data class PurchasesListResponse(
    var data:List<PurchaseResponse>,
    val pageNumber:Int,
    val pageSize:Int,
    val totalElements:Int
)
