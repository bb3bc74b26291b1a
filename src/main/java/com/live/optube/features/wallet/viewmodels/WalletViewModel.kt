/*
 * Fetches a user's coin total and a list of purchases from WalletRepository and exposes each as
 * read-only LiveData. Each call launches a coroutine that collects a repository flow. Before
 * collection starts, it sets the inherited isLoading flag to true. An emitted value clears that
 * flag and is posted to its own LiveData, while the error callback clears it and forwards the
 * state to apiErrorLiveData.
 */
package com.live.optube.features.wallet.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.getCoroutineMain
import com.live.optube.domain.repository.WalletRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.features.wallet.models.response.PurchasesListResponse
import com.live.optube.features.wallet.models.response.TotalCoinsResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class WalletViewModel @Inject constructor(
    private val walletRepository: WalletRepository
) : LiveCoroutinesViewModel() {


    private val _totalUserCoins = MutableLiveData<TotalCoinsResponse>()
    val totalUserCoins: LiveData<TotalCoinsResponse>
        get() = _totalUserCoins


    private val _purchases = MutableLiveData<PurchasesListResponse>()
    val purchases: LiveData<PurchasesListResponse>
        get() = _purchases


    fun getTotalCoins(
        userId: String
    ) {

        viewModelScope.launch(getCoroutineMain()) {

            // The callback is the failure path, so it must also reset isLoading or the loading
            // state would remain true after an error.
            walletRepository.getUserTotalCoins(userId, { resState ->
                isLoading.postValue(false)
                apiErrorLiveData.postValue(resState)
            }).onStart {
                isLoading.postValue(true)
            }.collect {
                isLoading.postValue(false)
                // postValue works from any thread, but rapid posts may deliver only the last
                // value.
                _totalUserCoins.postValue(it)

            }
        }
    }


    fun retrievePurchases() {

        viewModelScope.launch(getCoroutineMain()) {

            // The literals 1 and 10 are fixed, so every call requests the same range. isLoading is
            // shared with getTotalCoins, so either request finishing clears it.
            walletRepository.retrievePurchases(1, 10, { resState ->
                isLoading.postValue(false)
                apiErrorLiveData.postValue(resState)
            }).onStart {
                isLoading.postValue(true)

            }
                .collect {
                    isLoading.postValue(false)
                    _purchases.postValue(it)
                }
        }
    }
}
