/*
 * Declares the wallet operations the domain layer can request: placing an order, recording a
 * purchase, listing products and wallet packages, reading a coin total and paging through past
 * purchases. Each method returns a Flow and reports ApiError values through its onError handler,
 * and getProductsList and getWalletPackageList emit plain Lists.
 */
package com.live.optube.domain.repository

import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.features.wallet.models.request.AddNewPurchase
import com.live.optube.features.wallet.models.request.AddOrderDetailsRequest
import com.live.optube.features.wallet.models.response.AddOrderResponse
import com.live.optube.features.wallet.models.response.PurchaseResponse
import com.live.optube.features.wallet.models.response.PurchasesListResponse
import com.live.optube.features.wallet.models.response.TotalCoinsResponse
import com.live.optube.features.wallet.models.response.WalletPackage

import kotlinx.coroutines.flow.Flow

interface WalletRepository {
    fun addNewOrder(
        addOrderDetailsRequest: AddOrderDetailsRequest,
        onError: (ApiError) -> Unit
    ): Flow<AddOrderResponse>

    fun addNewPurchase(
        addNewPurchase: AddNewPurchase,
        onError: (ApiError) -> Unit
    ): Flow<NoData>

    fun getProductsList(onError: (ApiError) -> Unit): Flow<List<PurchaseResponse>>

    /**
     * This is the only method in this interface that takes an explicit userId; none of the others
     * identifies a user in its signature.
     */
    fun getUserTotalCoins(
        userId: String,
        onError: (ApiError) -> Unit
    ): Flow<TotalCoinsResponse>

    /**
     * page and size have no stated base or bound here.
     */
    fun retrievePurchases(
        page: Int,
        size: Int,
        onError: (ApiError) -> Unit
    ): Flow<PurchasesListResponse>

    fun getWalletPackageList(onError: (ApiError) -> Unit): Flow<List<WalletPackage>>
}
