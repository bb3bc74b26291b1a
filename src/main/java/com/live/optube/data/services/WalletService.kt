/*
 * Declares the wallet and order HTTP calls that Retrofit implements, with paths relative to its
 * base URL. Each call suspends and returns a Sandwich ApiResponse, so callers branch on success or
 * failure values instead of catching thrown errors.
 */
package com.live.optube.data.services

import com.live.optube.domain.model.base.NoData
import com.live.optube.features.wallet.models.request.AddNewPurchase
import com.live.optube.features.wallet.models.request.AddOrderDetailsRequest
import com.live.optube.features.wallet.models.response.AddOrderResponse
import com.live.optube.features.wallet.models.response.PurchaseResponse
import com.live.optube.features.wallet.models.response.PurchasesListResponse
import com.live.optube.features.wallet.models.response.TotalCoinsResponse
import com.live.optube.features.wallet.models.response.WalletPackage
import com.skydoves.sandwich.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface WalletService {
    @GET("order/v1/getPackagesList")
    suspend fun getWalletPackageList(): ApiResponse<List<WalletPackage>>

    /**
     * The userId argument fills the {userId} segment, so "42" gives
     * wallet/v1/user/42/getTotalCoins.
     */
    @GET("wallet/v1/user/{userId}/getTotalCoins")
    suspend fun getUserTotalCoins(@Path("userId") userId: String): ApiResponse<TotalCoinsResponse>

    @POST("order/v1/addNewOrder")
    suspend fun addNewOrder(@Body addOrderDetailsRequest: AddOrderDetailsRequest): ApiResponse<AddOrderResponse>

    /**
     * The NoData result means callers only learn whether the purchase call succeeded.
     */
    @POST("order/v1/addNewPurchase")
    suspend fun addNewPurchase(@Body addNewPurchase: AddNewPurchase): ApiResponse<NoData>

    /**
     * Paging is left to the server: page=2 and size=20 become ?page=2&size=20, and neither value
     * is checked here.
     */
    @GET("order/v1/retrievePurchases")
    suspend fun retrievePurchases(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): ApiResponse<PurchasesListResponse>

    @GET("order/v1/getProductsList")
    suspend fun getProductsList(): ApiResponse<List<PurchaseResponse>>
}
