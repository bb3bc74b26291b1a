/*
 * Runs the edit-profile screen's network actions: updating user details, checking a user name,
 * fetching an upload link and uploading a profile image. Each action launches a coroutine in
 * viewModelScope on coroutineMain, collects a repository Flow and posts each result to its own
 * LiveData. The screen observes these through the read-only getters. All actions share the base
 * class's loading flag and apiErrorLiveData: onStart sets loading to true, and both the error
 * callback and each emitted result set it back to false.
 */
package com.live.optube.features.main.profile.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.coroutineMain
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.model.request.DynamicUrl
import com.live.optube.domain.repository.FollowRepository
import com.live.optube.domain.repository.UploadRepository
import com.live.optube.domain.repository.UserRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.features.main.profile.models.CheckUserNameResponse
import com.live.optube.features.main.profile.models.request.CheckUserNameRequest
import com.live.optube.features.main.profile.models.request.UpdateUserDetailsRequest
import com.live.optube.managers.ProfileParallelLoader
import javax.inject.Inject
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import okhttp3.ResponseBody

class EditProfileViewModel @Inject constructor(private val userRepository: UserRepository,
                                               val followRepository: FollowRepository,
                                                val uploadRepository: UploadRepository,
                                                val profileParallelLoader: ProfileParallelLoader):
        LiveCoroutinesViewModel(){
    private val _updateProfile = MutableLiveData<NoData>()
    val updateProfile : LiveData<NoData> get() = _updateProfile

    private val _updateProfileImage = MutableLiveData<ResponseBody>()
    val updateProfileImage : LiveData<ResponseBody> get() = _updateProfileImage

    private val _profileImageLink = MutableLiveData<DynamicUrl>()
    val profileImageLink : LiveData<DynamicUrl> get() = _profileImageLink

    fun updateProfile(updateUserDetailsRequest: UpdateUserDetailsRequest){
        viewModelScope.launch(coroutineMain) {
            // The trailing lambda is the repository's error callback; it clears loading and sends
            // the error to apiErrorLiveData instead of updateProfile.
            userRepository.updateUserDetails(updateUserDetailsRequest){
                isLoading().postValue(false)
                apiErrorLiveData.postValue(it)
            }.onStart { isLoading().postValue(true) }
                .collect {
                    // loadProfileData is called for each emitted result, before loading is cleared
                    // and the result is posted.
                    profileParallelLoader.loadProfileData()
                    isLoading().postValue(false)
                    _updateProfile.postValue(it)
                }
        }
    }

    fun uploadUserProfileImage(url: String, image: RequestBody){
        viewModelScope.launch(coroutineMain) {
            uploadRepository.uploadFileToS3(url, image){
                isLoading().postValue(false)
                apiErrorLiveData.postValue(it)
            }.onStart { isLoading().postValue(true) }
                .collect {
                    // postValue keeps only the latest pending value, so a quick true-then-false on
                    // loading may reach observers as false alone.
                    isLoading().postValue(false)
                    _updateProfileImage.postValue(it)
                }
        }
    }

    /**
     * Only publishes the link. The caller must pass a URL to uploadUserProfileImage itself.
     */
    fun getUploadLink(path: String){
        viewModelScope.launch(coroutineMain) {
            uploadRepository.getUploadUserLink(path){
                isLoading().postValue(false)
                apiErrorLiveData.postValue(it)
            }.onStart { isLoading().postValue(true) }
                .collect {
                    isLoading().postValue(false)
                    _profileImageLink.postValue(it)
                }
        }
    }

        //CHECK USER NAME
        private val _userNameValid = MutableLiveData<CheckUserNameResponse>()
        val userNameValid: LiveData<CheckUserNameResponse> get() = _userNameValid

        /**
         * Overlapping checks are never cancelled, so whichever response arrives last is posted,
         * even if it is for an earlier name.
         */
        fun checkUserName(userName: String) {
            viewModelScope.launch(coroutineMain) {
                userRepository
                        .checkUserName(CheckUserNameRequest(userName)) {
                            isLoading().postValue(false)
                            apiErrorLiveData.postValue(it)
                        }.onStart { isLoading().postValue(true) }
                        .collect {
                            isLoading().postValue(false)
                            _userNameValid.postValue(it)
                        }
            }
        }

        /**
         * Posts a locally built response with true, with no request and no change to loading.
         */
        fun changeAvailability(){
            _userNameValid.postValue(CheckUserNameResponse(true))
        }
}
