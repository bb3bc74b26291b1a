/*
 * Loads another user's profile screen data (details, videos, follow counts, stories, report
 * reasons) and runs the actions taken on that user: follow, unfollow, block, unblock, mute and
 * video delete. Each action follows one pattern: a public method launches a coroutine in
 * viewModelScope, calls one repository method with an onError lambda, shows loading in onStart,
 * and in the collector hides loading and posts the result to a private MutableLiveData exposed
 * read-only. All requests except stories share one isLoading flag and one apiErrorLiveData from
 * LiveCoroutinesViewModel. Follow results also adjust the cached profile in _otherUserInfo in
 * place.
 */
package com.live.optube.features.user.otheruser.viewmodels

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.coroutineMain
import com.live.optube.dialogs.otherUserOptions.models.ReportResponse
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.BlockRepository
import com.live.optube.domain.repository.FollowRepository
import com.live.optube.domain.repository.OtherUserRepository
import com.live.optube.domain.repository.SettingsRepository
import com.live.optube.domain.repository.StoryRepository
import com.live.optube.domain.repository.UserRepository
import com.live.optube.domain.repository.VideosRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.features.main.homevideos.models.request.DeleteUserVideoRequest
import com.live.optube.features.main.homevideos.models.response.VideosList
import com.live.optube.features.main.stories.models.OtherUserStoriesList
import com.live.optube.features.user.block.models.request.BlockUserRequest
import com.live.optube.features.user.block.models.request.UnblockUserRequest
import com.live.optube.features.user.follow.models.request.FollowUserRequest
import com.live.optube.features.user.otheruser.models.OtherUserDetailsResponse
import com.live.optube.features.user.otheruser.models.OtherUserOptionsResponse
import com.live.optube.features.user.otheruser.models.UserFollowCountsResponse
import com.live.optube.managers.ApplicationManager
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.onStart

class OtherUserViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val otherUserRepository: OtherUserRepository,
    private val blockRepository: BlockRepository,
    private val followRepository: FollowRepository,
    private val videosRepository: VideosRepository,
    private val storyRepository: StoryRepository,
    private val settingsRepository: SettingsRepository
) : LiveCoroutinesViewModel() {

    /**
     * Each result has an internal MutableLiveData paired with a public LiveData view. Internal
     * visibility lets any code in the same module post to it, while screens should observe
     * otherUserInfo.
     */
    internal val _otherUserInfo: MutableLiveData<OtherUserDetailsResponse> = MutableLiveData()
    val otherUserInfo: LiveData<OtherUserDetailsResponse> = _otherUserInfo
    /**
     * Each call starts its own collection, so two quick calls run two requests and both post their
     * results in whatever order they finish.
     */
    fun getOtherUser(userId: String) {
        viewModelScope.launch(coroutineMain) {
            // Failures arrive through the onError lambda handed to the repository, not through the
            // flow. onStart runs before the upstream request starts, so loading is shown before
            // any network work.
            otherUserRepository.getOtherUserInfo(
                userId = userId,
                onError = otherUserInfoCallback()
            )
                .onStart { otherUserInfoOnStart() }
                .collect { response -> otherUserInfoCollector(response) }
        }
    }

    /**
     * Builds a fresh lambda on each call. Loading is hidden before the error is posted so a failed
     * request does not leave the spinner up.
     */
    private fun otherUserInfoCallback(): (ApiError) -> Unit {
        return { cause ->
            hideLoading()
            showError(cause)
        }
    }

    private fun otherUserInfoOnStart() {
        showLoading()
    }

    /**
     * postValue delivers on the main thread later, so reading _otherUserInfo.value right after
     * this may still return the previous profile.
     */
    private fun otherUserInfoCollector(response: OtherUserDetailsResponse) {
        hideLoading()
        _otherUserInfo.postValue(response)
    }

    internal val _deleteVideo: MutableLiveData<NoData> = MutableLiveData()
    val deleteVideo: LiveData<NoData> = _deleteVideo
    /**
     * The property deleteVideo and this function share a name; Kotlin tells them apart by call
     * syntax.
     */
    fun deleteVideo(deleteUserVideoRequest: DeleteUserVideoRequest) {
        viewModelScope.launch(coroutineMain) {
            videosRepository.deleteVideo(
                deleteUserVideoRequest = deleteUserVideoRequest,
                onError = deleteVideoCallback()
            )
                .onStart { deleteVideoOnStart() }
                .collect { response -> deleteVideoCollector(response) }
        }
    }

    private fun deleteVideoCallback(): (ApiError) -> Unit {
        return { cause ->
            hideLoading()
            showError(cause)
        }
    }

    private fun deleteVideoOnStart() {
        showLoading()
    }

    /**
     * NoData carries no content; its arrival in _deleteVideo is the success signal.
     */
    private fun deleteVideoCollector(response: NoData) {
        hideLoading()
        _deleteVideo.postValue(response)
    }

    internal val _otherUserVideos: MutableLiveData<VideosList> = MutableLiveData()
    val otherUserVideos: LiveData<VideosList> = _otherUserVideos
    /**
     * Both branches post to the same _otherUserVideos, so observers get one stream regardless of
     * which repository served the page.
     */
    fun getOtherUserVideos(userId: String, page: Int, size: Int) {
        // A userId of "0" returns before any request, so no loading state changes and nothing is
        // posted.
        if (userId == "0") return
        when {
            // If getUserDetails() returns null, the safe call yields null and toString() gives
            // "null". An id such as "42" then falls to the other-user request.
            ApplicationManager.isLogin() -> {
                // The signed-in user's own profile loads their own videos
                if (userId == ApplicationManager.getUserDetails()?.userId.toString()) {
                    // The own-videos request passes no userId; the repository decides whose videos
                    // it returns, using page and size as given.
                    viewModelScope.launch(coroutineMain) {
                        userRepository.getUserVideos(
                            page = page,
                            size = size,
                            onError = userVideosCallback()
                        )
                            .onStart { userVideosOnStart() }
                            .collect { response -> userVideosCollector(response) }
                    }
                } else {
                    viewModelScope.launch(coroutineMain) {
                        otherUserRepository.getOtherUserVideos(
                            userId = userId,
                            page = page,
                            size = size,
                            onError = otherUserVideosCallback(),
                        )
                            .onStart { otherUserVideosOnStart() }
                            .collect { response -> otherUserVideosCollector(response) }
                    }
                }
            }
            else -> {
                // When signed out, the request is the same as the signed-in call for someone
                // else's profile.
                viewModelScope.launch(coroutineMain) {
                    otherUserRepository.getOtherUserVideos(
                        userId = userId,
                        page = page,
                        size = size,
                        onError = otherUserVideosCallback()
                    )
                        .onStart { otherUserVideosOnStart() }
                        .collect { response -> otherUserVideosCollector(response) }
                }
            }
        }
    }

    private fun otherUserVideosCallback(): (ApiError) -> Unit {
        return { cause ->
            hideLoading()
            showError(cause)
        }
    }

    private fun otherUserVideosOnStart() {
        showLoading()
    }

    private fun otherUserVideosCollector(response: VideosList) {
        hideLoading()
        _otherUserVideos.postValue(response)
    }

    private fun userVideosCallback(): (ApiError) -> Unit {
        return { cause ->
            hideLoading()
            showError(cause)
        }
    }

    private fun userVideosOnStart() {
        showLoading()
    }

    /**
     * Writes into _otherUserVideos, not a separate holder, so the own-profile path looks the same
     * to observers.
     */
    private fun userVideosCollector(response: VideosList) {
        hideLoading()
        _otherUserVideos.postValue(response)
    }

    internal val _muteNotification: MutableLiveData<OtherUserOptionsResponse> = MutableLiveData()
    val muteNotification: LiveData<OtherUserOptionsResponse> = _muteNotification
    /**
     * muteId is passed through unchanged. The returned OtherUserOptionsResponse is posted as
     * given, and the cached profile is not touched.
     */
    fun muteNotification(userId: String, muteId: String) {
        viewModelScope.launch(coroutineMain) {
            otherUserRepository.muteNotification(
                userId = userId,
                muteId = muteId,
                onError = muteNotificationCallback()
            )
                .onStart { muteNotificationOnStart() }
                .collect { response -> muteNotificationCollector(response) }
        }
    }

    private fun muteNotificationCallback(): (ApiError) -> Unit {
        return { cause ->
            hideLoading()
            showError(cause)
        }
    }

    private fun muteNotificationOnStart() {
        showLoading()
    }

    private fun muteNotificationCollector(response: OtherUserOptionsResponse) {
        hideLoading()
        _muteNotification.postValue(response)
    }

    internal val _blockUser: MutableLiveData<NoData> = MutableLiveData()
    val blockUser: LiveData<NoData> = _blockUser
    /**
     * Blocking only posts NoData. _otherUserInfo and the follower count are left as they are.
     */
    fun blockUser(blockUserRequest: BlockUserRequest) {
        viewModelScope.launch(coroutineMain) {
            blockRepository.blockUser(
                blockUserRequest = blockUserRequest,
                onError = blockUserCallback()
            )
                .onStart { blockUserOnStart() }
                .collect { blockUserCollector(it) }
        }
    }

    private fun blockUserCallback(): (ApiError) -> Unit {
        return { cause ->
            hideLoading()
            showError(cause)
        }
    }

    private fun blockUserOnStart() {
        showLoading()
    }

    private fun blockUserCollector(blockUserResponse: NoData) {
        hideLoading()
        _blockUser.postValue(blockUserResponse)
    }

    internal val _unblockUser: MutableLiveData<NoData> = MutableLiveData()
    val unblockUser: LiveData<NoData> = _unblockUser
    fun unblockUser(unblockUserRequest: UnblockUserRequest) {
        viewModelScope.launch(coroutineMain) {
            blockRepository.unblockUser(
                unblockUserRequest = unblockUserRequest,
                onError = unblockUserCallback()
            )
                .onStart { unblockUserOnStart() }
                .collect { unblockUserCollector(it) }
        }
    }

    private fun unblockUserCallback(): (ApiError) -> Unit {
        return { cause ->
            hideLoading()
            showError(cause)
        }
    }

    private fun unblockUserOnStart() {
        showLoading()
    }

    private fun unblockUserCollector(unblockUserResponse: NoData) {
        hideLoading()
        _unblockUser.postValue(unblockUserResponse)
    }

    internal val _reportList: MutableLiveData<ReportResponse> = MutableLiveData()
    val reportList: LiveData<ReportResponse> = _reportList
    /**
     * Fetches the list of report reasons, which takes no user id, and posts it to reportList for
     * the options dialog.
     */
    fun getReportList() {
        viewModelScope.launch(coroutineMain) {
            otherUserRepository.getReportUserList(
                onError = reportUserListCallback()
            )
                .onStart { reportUserListOnStart() }
                .collect { response -> reportUserListCollector(response) }
        }
    }

    private fun reportUserListCallback(): (ApiError) -> Unit {
        return { cause ->
            hideLoading()
            showError(cause)
        }
    }

    private fun reportUserListOnStart() {
        showLoading()
    }

    private fun reportUserListCollector(response: ReportResponse) {
        hideLoading()
        _reportList.postValue(response)
    }

    internal val _followUser: MutableLiveData<NoData> = MutableLiveData()
    val followUser: LiveData<NoData> = _followUser
    /**
     * The request is forwarded to the collector so it can read the follow flag after success.
     */
    fun followUser(followUserRequest: FollowUserRequest) {
        viewModelScope.launch(coroutineMain) {
            followRepository.followUser(
                followUserRequest = followUserRequest,
                onError = followUserCallback()
            )
                .onStart { followUserOnStart() }
                .collect { followUserCollector(followUserRequest, it) }
        }
    }

    private fun followUserCallback(): (ApiError) -> Unit {
        return { cause ->
            hideLoading()
            showError(cause)
        }
    }

    private fun followUserOnStart() {
        showLoading()
    }

    /**
     * The result is posted before the count is adjusted. Because the adjustment mutates the same
     * profile object, observers of otherUserInfo see new numbers only when they read the value
     * again.
     */
    private fun followUserCollector(
        followRequest: FollowUserRequest,
        followUserResponse: NoData
    ) {
        hideLoading()
        _followUser.postValue(followUserResponse)
        // follow true adds one follower and sets followedByMe; false subtracts one and clears it.
        if (followRequest.follow) {
            updateFollowingCount()
        } else {
            updateUnfollowingCount()
        }
    }

    /**
     * The change is made in place on the current value, with no postValue. If no profile has
     * loaded yet, value is null and nothing happens.
     */
    internal fun updateFollowingCount() {
        _otherUserInfo.value?.apply {
            followedByMe = true
            // totalFollowers is held as a string: "12" becomes 12, then 13, then "13". A
            // non-numeric string makes toInt throw NumberFormatException.
            totalFollowers = totalFollowers.toInt().plus(1).toString()
        }
    }

    internal fun updateUnfollowingCount() {
        _otherUserInfo.value?.apply {
            followedByMe = false
            // Same conversion as the follow case: "12" becomes "11".
            totalFollowers = totalFollowers.toInt().minus(1).toString()
        }
    }

    internal val _unFollowUser: MutableLiveData<NoData> = MutableLiveData()
    val unFollowUser: LiveData<NoData> = _unFollowUser
    /**
     * It posts to its own LiveData and always lowers the follower count.
     */
    fun unFollowUser(followUserRequest: FollowUserRequest) {
        // Unlike followUser, the request is not passed on, since the collector lowers the count
        // without checking a flag.
        viewModelScope.launch(coroutineMain) {
            followRepository.unFollowUser(
                followUserRequest = followUserRequest,
                onError = unFollowUserCallback()
            )
                .onStart { unFollowUserOnStart() }
                .collect { unFollowUserCollector(it) }
        }
    }

    private fun unFollowUserCallback(): (ApiError) -> Unit {
        return { cause ->
            hideLoading()
            showError(cause)
        }
    }

    private fun unFollowUserOnStart() {
        showLoading()
    }

    /**
     * Posts to _unFollowUser, not _followUser, so screens that observe only followUser are not
     * notified by this path.
     */
    private fun unFollowUserCollector(unfollowResponse: NoData) {
        hideLoading()
        _unFollowUser.postValue(unfollowResponse)
        updateUnfollowingCount()
    }

    internal val _followFollowingCounts = MutableLiveData<UserFollowCountsResponse>()
    val followFollowingCounts: LiveData<UserFollowCountsResponse> = _followFollowingCounts
    /**
     * Follow counts come back as a separate response in followFollowingCounts and do not update
     * totalFollowers in _otherUserInfo.
     */
    fun getUserFollowFollowingCounts(userId: String) {
        viewModelScope.launch(coroutineMain) {
            followRepository.getUserFollowFollowingCounts(
                userId = userId,
                onError = followFollowingCountsCallback()
            )
                .onStart { followFollowingCountsOnStart() }
                .collect { followFollowingCountsCollector(it) }
        }


    }

    private fun followFollowingCountsCallback(): (ApiError) -> Unit {
        return { cause ->
            hideLoading()
            showError(cause)
        }
    }

    private fun followFollowingCountsOnStart() {
        showLoading()
    }

    private fun followFollowingCountsCollector(followFollowingCountsResponse: UserFollowCountsResponse) {
        hideLoading()
        _followFollowingCounts.postValue(followFollowingCountsResponse)
    }


    /**
     * Stories load without touching isLoading or apiErrorLiveData. Their errors are only logged,
     * so the screen shows no spinner or error dialog for them.
     */
    internal val _otherUserStories: MutableLiveData<OtherUserStoriesList> = MutableLiveData()
    val otherUserStories: LiveData<OtherUserStoriesList> = _otherUserStories
    fun getStoriesByUserId(userId: String, page: Int, size: Int) {
        viewModelScope.launch(coroutineMain) {
            storyRepository.getStoriesByUserId(
                userId = userId,
                page = page, size = size,
                onError = storiesCallback()
            )
                .onStart { storiesOnStart() }
                .collect { storiesCollector(it) }
        }
    }

    /**
     * No hideLoading here, because storiesOnStart never shows loading.
     */
    private fun storiesCallback(): (ApiError) -> Unit {
        return { cause ->
            logError("$cause")
        }
    }

    /**
     * Logs under the tag "OCVM Workers" rather than the class tag used by logError.
     */
    private fun storiesOnStart() {
        logInfo("OCVM Workers", "On Start")
    }

    /**
     * Like the other collectors, posts the whole response object as received.
     */
    private fun storiesCollector(userStories: OtherUserStoriesList) {
        logInfo("OCVM Workers", "Collect")
        _otherUserStories.postValue(userStories)
    }

    // The shared loading flag and error LiveData of LiveCoroutinesViewModel, as the screens
    // observe them.
    private fun showLoading() {
        // postValue lets this be called from any thread. Because one flag serves every request,
        // the first of two overlapping requests to finish hides loading while the other still
        // runs.
        isLoading.postValue(true)
    }

    private fun hideLoading() {
        isLoading.postValue(false)
    }

    private fun showError(error: ApiError) {
        // Every failing request except stories posts here, so one observer handles errors for all
        // actions on this screen.
        apiErrorLiveData.postValue(error)
    }

    private fun logError(message: String) {
        // Uses a fixed tag, unlike logInfo, which takes its tag from the caller.
        Log.e("OtherUserViewModel", message)
    }

    private fun logInfo(tag: String, message: String) {
        Log.i(tag, message)
    }
}
