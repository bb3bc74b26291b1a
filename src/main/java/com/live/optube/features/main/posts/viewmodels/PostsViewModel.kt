package com.live.optube.features.main.posts.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.getCoroutineMain
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.GiftsRepository
import com.live.optube.domain.repository.PostsRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.features.comments.models.AddCommentResponse
import com.live.optube.features.comments.models.CommentList
import com.live.optube.features.comments.models.request.AddVideoCommentRequest
import com.live.optube.features.comments.models.request.DeleteCommentRequest
import com.live.optube.features.gitfs.topgifters.models.request.SendGiftToPostRequest
import com.live.optube.features.gitfs.topgifters.models.response.PostGiftsListResponse
import com.live.optube.features.main.posts.models.request.AddPostRequest
import com.live.optube.features.main.posts.models.response.Post
import com.live.optube.features.main.posts.models.response.PostLikersListResponse
import com.live.optube.features.main.posts.models.response.PostsListResponse
import com.live.optube.managers.AppEventsManager
import com.live.optube.managers.SendGiftEvent
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.onStart

/**
 * Each request method launches its own coroutine in viewModelScope, so repeated calls run side by
 * side and are cancelled when the view model is cleared; results reach the matching LiveData in
 * completion order, not call order.
 */
class PostsViewModel @Inject constructor(
    private val postsRepository: PostsRepository,
    private val giftsRepository: GiftsRepository
) : LiveCoroutinesViewModel() {

    // The shared error and loading LiveData of LiveCoroutinesViewModel, which the screens observe.
    private val _error get() = apiErrorLiveData
    private val _loading get() = isLoading

    /**
     * Shared by getAllPosts and getUserPosts, so observers see whichever response was posted last
     * and cannot tell which call produced it.
     */
    internal val _postsList = MutableLiveData<PostsListResponse>()
    val postsList: LiveData<PostsListResponse> get() = _postsList

    fun getAllPosts(
        page: Int,
        size: Int,
        postsType: String
    ) {
        // Values go through postValue, so if several arrive before the main thread runs, observers
        // receive only the latest one.
        viewModelScope.launch(getCoroutineMain()) {
            // Failures are reported through the callback to the shared error LiveData, which every
            // request here uses except sending a gift.
            postsRepository.getAllPosts(page, size, postsType) { _error.postValue(it) }
                .onStart { _loading.postValue(true) }
                .collect { _postsList.postValue(it) }
        }
    }

    // "0" is the id of a user that is not set, so there is nothing to load
    fun getUserPosts(
        userId: String,
        page: Int,
        size: Int,
    ) {
        if (userId == "0") {
            return
        }
        viewModelScope.launch(getCoroutineMain()) {
            postsRepository.getUserPosts(userId, page, size) { _error.postValue(it) }
                .onStart { _loading.postValue(true) }
                .collect { _postsList.postValue(it) }
        }
    }

    internal val _postsLikersList = MutableLiveData<PostLikersListResponse>()
    val postsLikersList: LiveData<PostLikersListResponse> get() = _postsLikersList

    fun getPostLikers(page: Int, size: Int, postId: String) {
        viewModelScope.launch(getCoroutineMain()) {
            postsRepository.getPostLikers(page, size, postId) { _error.postValue(it) }
                .onStart { _loading.postValue(true) }
                .collect { _postsLikersList.postValue(it) }
        }
    }

    internal val _likeUnlikePost = MutableLiveData<NoData>()
    val likeUnlikePost: LiveData<NoData> get() = _likeUnlikePost

    fun likeUnlikePost(postId: String) {
        viewModelScope.launch(getCoroutineMain()) {
            // onStart is empty here, so a like or unlike never switches the loading state on,
            // unlike every other request in this class.
            postsRepository.likeUnLikePost(postId) { _error.postValue(it) }
                .onStart { }
                .collect { _likeUnlikePost.postValue(it) }
        }
    }

    internal val _postComments = MutableLiveData<CommentList>()
    val postComments: LiveData<CommentList> get() = _postComments

    fun getPostComments(postId: String, page: Int, size: Int) {
        viewModelScope.launch(getCoroutineMain()) {
            postsRepository.getPostComments(postId, page, size) { _error.postValue(it) }
                .onStart { _loading.postValue(true) }
                .collect { _postComments.postValue(it) }
        }
    }

    internal val _addCommentList = MutableLiveData<AddCommentResponse>()
    val addCommentList: LiveData<AddCommentResponse> get() = _addCommentList

    fun addPostComment(videoId: String, addVideoCommentRequest: AddVideoCommentRequest) {
        viewModelScope.launch(getCoroutineMain()) {
            postsRepository.addPostComment(
                videoId,
                addVideoCommentRequest
            ) { _error.postValue(it) }
                .onStart { _loading.postValue(true) }
                .collect { _addCommentList.postValue(it) }
        }
    }

    internal val _deleteComment = MutableLiveData<NoData>()
    val deleteComment: LiveData<NoData> get() = _deleteComment

    fun deleteComment(deleteCommentRequest: DeleteCommentRequest) {
        viewModelScope.launch(getCoroutineMain()) {
            postsRepository.deletePostComment(deleteCommentRequest) { _error.postValue(it) }
                .onStart { _loading.postValue(true) }
                .collect { _deleteComment.postValue(it) }
        }
    }

    internal val _deletePost = MutableLiveData<NoData>()
    val deletePost: LiveData<NoData> get() = _deletePost

    fun deletePost(postId: String) {
        viewModelScope.launch(getCoroutineMain()) {
            postsRepository.deletePost(postId) { _error.postValue(it) }
                .onStart { _loading.postValue(true) }
                .collect { _deletePost.postValue(it) }
        }
    }

    internal val _updatePost = MutableLiveData<NoData>()
    val updatePost: LiveData<NoData> get() = _updatePost

    fun updatePost(postId: String, addPostRequest: AddPostRequest) {
        viewModelScope.launch(getCoroutineMain()) {
            postsRepository.updatePost(postId, addPostRequest) { _error.postValue(it) }
                .onStart { _loading.postValue(true) }
                .collect { _updatePost.postValue(it) }
        }
    }

    // send gift to posts
    internal val _sendGiftPost = MutableLiveData<NoData>()
    val sendGiftPost: LiveData<NoData> get() = _sendGiftPost

    /**
     * Gift failures go here instead of the shared error LiveData, so the screen can handle them
     * apart from other request errors.
     */
    internal val _sendGiftError = MutableLiveData<ApiError>()
    val sendGiftError: LiveData<ApiError> get() = _sendGiftError

    fun sendGiftToPost(sendGiftToPostRequest: SendGiftToPostRequest) {
        // The event is logged before the request starts, so it is recorded even when sending the
        // gift fails or the coroutine is cancelled.
        AppEventsManager.logEvent(
            appEvent = SendGiftEvent(sendGiftToPostRequest.giftId)
        )
        viewModelScope.launch(getCoroutineMain()) {
            giftsRepository.sendGifPost(sendGiftToPostRequest) { _sendGiftError.postValue(it) }
                .onStart { _loading.postValue(true) }
                .collect { _sendGiftPost.postValue(it) }
        }
    }

    internal val _postDetails = MutableLiveData<Post>()
    val postDetails: LiveData<Post> get() = _postDetails

    fun getPostDetails(postId: String) {
        viewModelScope.launch(getCoroutineMain()) {
            postsRepository.getPostDetails(postId) { _error.postValue(it) }
                .onStart { _loading.postValue(true) }
                .collect { _postDetails.postValue(it) }
        }
    }

    internal val _postGifts = MutableLiveData<PostGiftsListResponse>()
    val postGifts: LiveData<PostGiftsListResponse> get() = _postGifts

    fun getPostGifts(postId: String, page: Int, size: Int) {
        viewModelScope.launch(getCoroutineMain()) {
            postsRepository.getPostGifts(postId, page, size) { _error.postValue(it) }
                .onStart { _loading.postValue(true) }
                .collect { _postGifts.postValue(it) }
        }
    }
}
