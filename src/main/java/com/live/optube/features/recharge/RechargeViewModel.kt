/*
 * Fetches a user's coin total, loads the product list and records a purchase through
 * WalletRepository, and exposes each result as LiveData for the screen to observe. Each call
 * launches a coroutine in viewModelScope and collects the repository's flow. It sets the shared
 * loading flag on when collection starts and off when a value arrives or the error callback runs.
 * Errors go to the base class's API error LiveData, not to the result fields. All three operations
 * share one loading flag, so if two overlap, the first to finish turns it off while the other is
 * still running.
 */
package com.live.optube.features.recharge

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.getCoroutineMain
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.WalletRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.features.wallet.models.request.AddNewPurchase
import com.live.optube.features.wallet.models.response.PurchaseResponse
import com.live.optube.features.wallet.models.response.TotalCoinsResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class RechargeViewModel @Inject constructor(
    private val walletRepository: WalletRepository
) : LiveCoroutinesViewModel() {

    private val _totalUserCoins = MutableLiveData<TotalCoinsResponse>()
    val totalUserCoins: LiveData<TotalCoinsResponse> = _totalUserCoins

    /**
     * Every call starts a new collection, and results are posted with postValue, so several quick
     * posts before the main thread runs leave observers seeing only the last one.
     */
    fun getTotalCoins(userId : String) {
        viewModelScope.launch(getCoroutineMain()) {
            walletRepository.getUserTotalCoins(userId,
                onError = {
                    isLoading().postValue(false)
                    getApiErrorLiveData().postValue(it)
                })
                .onStart {
                    isLoading().postValue(true)
                }
                .collect {
                    isLoading().postValue(false)
                    _totalUserCoins.postValue(it)
                }
        }
    }


    private val _products = MutableLiveData<List<PurchaseResponse>>()
    val products: LiveData<List<PurchaseResponse>> = _products

    fun getProducts() {
        viewModelScope.launch(getCoroutineMain()) {
            walletRepository.getProductsList(onError = {
                isLoading().postValue(false)
                getApiErrorLiveData().postValue(it)
            })
                .onStart {
                    isLoading().postValue(true)
                }
                .collect {
                    isLoading().postValue(false)
                    _products.postValue(it)
                }
        }
    }

    private val _addNewPurchase = MutableLiveData<NoData>()
    val addNewPurchase: LiveData<NoData> = _addNewPurchase

    fun addNewPurchase(productId: String,transactionId: String) {
        viewModelScope.launch(getCoroutineMain()) {
            // productId and transactionId are sent together as one AddNewPurchase request, and the
            // NoData value posted on success serves only as a completion signal.
            walletRepository.addNewPurchase(AddNewPurchase(productId,transactionId),
                onError = {
                    isLoading().postValue(false)
                    getApiErrorLiveData().postValue(it)
                })
                .onStart {
                    isLoading().postValue(true)
                }
                .collect {
                    isLoading().postValue(false)
                    _addNewPurchase.postValue(it)
                }
        }
    }
}
