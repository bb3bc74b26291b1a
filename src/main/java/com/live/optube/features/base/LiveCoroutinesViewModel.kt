/*
 * Base view model whose public MutableLiveData fields carry loading flags and API errors that
 * subclasses post and screens observe.
 */
package com.live.optube.features.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.live.optube.domain.model.base.ApiError

import kotlinx.coroutines.Dispatchers

abstract class LiveCoroutinesViewModel : ViewModel() {
    val apiErrorLiveData = MutableLiveData<ApiError>()
    val isLoading = MutableLiveData<Boolean>()
    val silentLoad = MutableLiveData<Boolean>()

    // Callers also use the getter spellings isLoading() and getApiErrorLiveData().
    @JvmName("isLoadingLiveData")
    fun isLoading(): MutableLiveData<Boolean> = isLoading

    /**
     * JvmName avoids JVM signature clashes with the properties' own getters, which already compile
     * to isLoading() and getApiErrorLiveData().
     */
    @JvmName("apiErrorLiveDataGetter")
    fun getApiErrorLiveData(): MutableLiveData<ApiError> = apiErrorLiveData

    // Subclasses also name the same two LiveData loadingLiveData and errorLiveData.
    val loadingLiveData get() = isLoading
    val errorLiveData get() = apiErrorLiveData

    /**
     * Runs block on the IO dispatcher inside viewModelScope, so it stops when the view model is
     * cleared; emitSource relays the returned LiveData.
     */
    fun <T> launchOnViewModelScope(block: suspend () -> LiveData<T>): LiveData<T> {
        return liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(block())
        }
    }
}
