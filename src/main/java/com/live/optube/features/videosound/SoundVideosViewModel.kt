/*
 * Loads a sound's video list and details and adds or removes the sound from favourites, publishing
 * each result through LiveData. Every method launches a coroutine in viewModelScope with
 * getCoroutineMain(), collects a repository flow, sets isLoading true when the flow starts and
 * false on each emission or error, and posts errors to apiErrorLiveData, which comes from the base
 * class. Adding and removing favourites both post to the same LiveData.
 */
package com.live.optube.features.videosound

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.getCoroutineMain
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.VideosRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.features.videosound.models.SongDetails
import com.live.optube.features.videosound.models.SoundVideoListResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class SoundVideosViewModel @Inject constructor(private val videosRepository: VideosRepository) : LiveCoroutinesViewModel(){
    /*
    Sound Videos
     */
    private val _videoList = MutableLiveData<com.live.optube.features.videosound.models.SoundVideoListResponse>()
    val videoList: LiveData<com.live.optube.features.videosound.models.SoundVideoListResponse> get() = _videoList
    fun getSoundVideos(soundId:String,page: Int,size: Int){
        viewModelScope.launch(getCoroutineMain()) {
            // Failures arrive through the onError callback, so that callback must clear isLoading
            // itself; otherwise only the collect block resets it.
            videosRepository.getSoundVideos(soundId = soundId, page = page, size = size,onError = {
                isLoading.postValue(false)
                apiErrorLiveData.postValue(it)
            }).onStart {
                // onStart runs before the repository flow produces anything, so the loading state
                // shows before the request's first result.
                isLoading.postValue(true)
            }.collect {
                isLoading.postValue(false)
                // postValue hands the value to the main thread, and if several posts land before
                // it runs, observers see only the last one.
                _videoList.postValue(it)
            }
        }
    }

    /*
    Sound Details
     */
    private val _soundDetailsResponse = MutableLiveData<com.live.optube.features.videosound.models.SongDetails>()
    val soundDetailsResponse: LiveData<com.live.optube.features.videosound.models.SongDetails> get() = _soundDetailsResponse
    fun getSoundDetails(soundId: String){
        viewModelScope.launch(getCoroutineMain()) {
            // The repository names this parameter songId, and the sound id passes to it unchanged.
            videosRepository.getSoundDetails(songId = soundId, onError = {
                isLoading.postValue(false)
                apiErrorLiveData.postValue(it)
            }).onStart {
                isLoading.postValue(true)
            }.collect {
                isLoading.postValue(false)
                _soundDetailsResponse.postValue(it)
            }
        }
    }

    /**
     * Add sound to favourite
     */
    private  val _addToFavourite = MutableLiveData<NoData>()
    val addToFavourite : LiveData<NoData> get() = _addToFavourite
    /**
     * Kotlin allows this function to share its name with the addToFavourite property, since one is
     * called and the other is read.
     */
    fun addToFavourite(songId: String){
        viewModelScope.launch(getCoroutineMain()) {
            videosRepository.addSoundToFavourite(songId = songId, onError = {
                isLoading.postValue(false)
                apiErrorLiveData.postValue(it)
            }).onStart {
                isLoading.postValue(true)
            }.collect{
                isLoading.postValue(false)
                _addToFavourite.postValue(it)
            }
        }
    }

    /**
     *  Remove From Favourite
     */
    fun removeSoundFromFavourite(songId: String){
        viewModelScope.launch(getCoroutineMain()){
            videosRepository.removeSoundToFavourite(songId, onError = {
                isLoading.postValue(false)
                apiErrorLiveData.postValue(it)
            }).onStart {
                isLoading.postValue(true)
            }.collect{
                isLoading.postValue(false)
                // The removal result goes to the add-favourite LiveData, so an observer of
                // addToFavourite gets both outcomes and must tell them apart from which call it
                // made.
                _addToFavourite.postValue(it)
            }
        }
    }
}
