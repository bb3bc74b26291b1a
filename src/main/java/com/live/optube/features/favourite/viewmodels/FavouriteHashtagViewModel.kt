/*
 * Loads and removes favourite hashtags and exposes the results to the screen through LiveData.
 * Each call launches a coroutine in viewModelScope and collects a repository flow. Both calls
 * share the inherited isLoading() flag: it turns true when the flow starts and false on the error
 * callback or on each emitted item. Errors go to apiErrorLiveData, and results go to
 * hashTagsResponse or removeHashtag.
 */
package com.live.optube.features.favourite.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.getCoroutineMain
import com.live.optube.domain.repository.DiscoveryRepository
import com.live.optube.domain.repository.VideosRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.features.favourite.models.FavouriteHashTagResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class FavouriteHashtagViewModel @Inject constructor(private val videosRepository: VideosRepository,private val discoveryRepository: DiscoveryRepository) : LiveCoroutinesViewModel() {

    private val _hashTagsResponse: MutableLiveData<FavouriteHashTagResponse> = MutableLiveData()
    val hashTagsResponse: LiveData<FavouriteHashTagResponse>
        get() = _hashTagsResponse

    /**
     * page and size are passed unchanged to the repository, and every result is posted to the same
     * LiveData, so a later page replaces the earlier one for observers.
     */
    fun getFavouriteHashTags(page:Int,size:Int) {
        viewModelScope.launch(getCoroutineMain()) {
            videosRepository.getFavouriteHashTags(page, size) {
                isLoading().postValue(false)
                apiErrorLiveData.postValue(it)
            }
                .onStart { isLoading().postValue(true) }
                .collect {
                    isLoading().postValue(false)
                    _hashTagsResponse.postValue(it)
                }
        }
    }

    private val _removeHashtag : MutableLiveData<String> = MutableLiveData()
    val removeHashtag:LiveData<String>
        get() = _removeHashtag

    /**
     * removeHashtag carries only the id passed in, not any data from the response, so observers
     * must drop that tag from the list they already hold.
     */
    fun removeHashtagFromFavorite(hashtagId:String) {
        viewModelScope.launch(getCoroutineMain()){
            discoveryRepository.deleteHashtagFromFavorite(hashtagId){
                isLoading().postValue(false)
                apiErrorLiveData.postValue(it)
            }.onStart {
                isLoading().postValue(true)
            }.collect {
                isLoading().postValue(false)
                // Set at once on the main thread with the removed tag, so quick deletes each
                // reach the screen with their own tag.
                _removeHashtag.value = hashtagId
            }
        }
    }

}
