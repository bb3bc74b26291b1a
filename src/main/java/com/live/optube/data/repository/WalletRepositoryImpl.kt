/*
 * Implements WalletRepository by wrapping each RemoteDataSource wallet call in a cold flow. Every
 * method has the same shape: the data source call and handleResponse run inside a flow builder,
 * and flowOn moves that work to Dispatchers.IO. Nothing runs until a caller collects, and each new
 * collection repeats the remote call. Errors are not thrown here; the caller's onError lambda is
 * passed on to handleResponse.
 */
package com.live.optube.data.repository

import com.live.optube.data.datasource.RemoteDataSource
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.WalletRepository
import com.live.optube.features.wallet.models.request.AddNewPurchase
import com.live.optube.features.wallet.models.request.AddOrderDetailsRequest
import com.live.optube.features.wallet.models.response.AddOrderResponse
import com.live.optube.features.wallet.models.response.PurchaseResponse
import com.live.optube.features.wallet.models.response.PurchasesListResponse
import com.live.optube.features.wallet.models.response.TotalCoinsResponse
import com.live.optube.features.wallet.models.response.WalletPackage
import com.live.optube.network.handleResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Holds no state beyond the injected data source, so one instance can serve all callers.
 */
class WalletRepositoryImpl @Inject constructor(
    private val remoteDataSource: RemoteDataSource
) : WalletRepository {

    override fun getUserTotalCoins(
        userId: String,
        onError: (ApiError) -> Unit
    ): Flow<TotalCoinsResponse> = flow {
        // Because of the flowOn below, this runs on an IO thread, so if handleResponse invokes
        // onError, that callback also runs there rather than on the collector's dispatcher.
        handleResponse(remoteDataSource.getUserTotalCoins(userId), onError)
    }.flowOn(Dispatchers.IO)

    override fun getWalletPackageList(onError: (ApiError) -> Unit): Flow<List<WalletPackage>> =
        flow {
            handleResponse(remoteDataSource.getWalletPackageList(), onError)
        }.flowOn(Dispatchers.IO)

    override fun addNewOrder(
        addOrderDetailsRequest: AddOrderDetailsRequest, onError: (ApiError) -> Unit
    ): Flow<AddOrderResponse> = flow {
        handleResponse(remoteDataSource.addNewOrder(addOrderDetailsRequest), onError)
    }.flowOn(Dispatchers.IO)

    override fun getProductsList(onError: (ApiError) -> Unit): Flow<List<PurchaseResponse>> {
        return flow {
            handleResponse(remoteDataSource.getProductsList(), onError)
        }.flowOn(Dispatchers.IO)
    }

    override fun addNewPurchase(
        addNewPurchase: AddNewPurchase,
        onError: (ApiError) -> Unit
    ): Flow<NoData> {
        return flow {
            handleResponse(remoteDataSource.addNewPurchase(addNewPurchase), onError)
        }.flowOn(Dispatchers.IO)
    }

    override fun retrievePurchases(
        page: Int,
        size: Int,
        onError: (ApiError) -> Unit
    ): Flow<PurchasesListResponse> {
        return flow {
            // page and size are passed through unchecked, so any range or zero handling is left to
            // the data source.
            handleResponse(remoteDataSource.retrievePurchases(page, size), onError)
        }.flowOn(Dispatchers.IO)
    }
}
