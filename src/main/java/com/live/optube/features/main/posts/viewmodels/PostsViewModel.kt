/*
 * Runs post-related network requests for the UI as a ViewModel. Each public method starts a
 * coroutine on viewModelScope, asks PostsRepository or GiftsRepository for a Flow, and collects
 * it. Each request gets an error-handler object, a start hook and a collector, all built from this
 * ViewModel, so emitted values reach the collector object rather than a return value. Results are
 * held in internal MutableLiveData fields, each paired with a public read-only LiveData view. No
 * method waits for or cancels another, and all launched work stops when viewModelScope is
 * cancelled as the ViewModel is cleared.
 */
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

class PostsViewModel @Inject constructor(
    private val postsRepository: PostsRepository,
    private val giftsRepository: GiftsRepository
) : LiveCoroutinesViewModel() {

    /**
     * Internal visibility lets any code in the same module write this field, while observers
     * outside get only the read-only LiveData below; every field pair in this class follows the
     * same split.
     */
    internal val _postsList = MutableLiveData<PostsListResponse>()
    val postsList: LiveData<PostsListResponse> get() = _postsList

    fun getAllPosts(
        page: Int,
        size: Int,
        postsType: String
    ) {
        // Each call launches a fresh coroutine in the context from getCoroutineMain() with no
        // guard, so calling this twice for the same page runs two requests and both reach the
        // collector.
        viewModelScope.launch(getCoroutineMain()) {
            // Inside onStart, this is the flow's FlowCollector, and that is what the hook object
            // is invoked with. onStart runs before the repository flow is collected, so the hook
            // runs even if the flow fails at once.
            postsRepository.getAllPosts(page, size, postsType, GetAllPostsErrorHandler(this@PostsViewModel))
                .onStart { GetAllPostsLoadingStart(this@PostsViewModel)(this) }
                .collect(GetAllPostsCollector(this@PostsViewModel))
        }
    }

    // "0" is the id of a user that is not set, so there is nothing to load
    fun getUserPosts(
        userId: String,
        page: Int,
        size: Int,
    ) {
        // For "0" the method returns before launching, so no start hook runs and no LiveData in
        // this class changes; observers keep whatever value they last had.
        if (userId == "0") {
            return
        }
        viewModelScope.launch(getCoroutineMain()) {
            postsRepository.getUserPosts(userId, page, size, UserPostsErrorHandler(this@PostsViewModel))
                .onStart { showUserPostsLoading() }
                .collect(UserPostsCollector(this@PostsViewModel))
        }
    }

    internal val _postsLikersList = MutableLiveData<PostLikersListResponse>()
    val postsLikersList: LiveData<PostLikersListResponse> get() = _postsLikersList

    fun getPostLikers(page: Int, size: Int, postId: String) {
        viewModelScope.launch(getCoroutineMain()) {
            // Here the two Ints come first and postId last, while getPostComments and getPostGifts
            // take postId first. Callers pass plain positional Ints, so swapping page and size
            // compiles silently.
            postsRepository.getPostLikers(page, size, postId, PostLikersErrorHandler(this@PostsViewModel))
                .onStart { showPostLikersLoading() }
                .collect(PostLikersCollector(this@PostsViewModel))
        }
    }

    internal val _likeUnlikePost = MutableLiveData<NoData>()
    val likeUnlikePost: LiveData<NoData> get() = _likeUnlikePost

    fun likeUnlikePost(postId: String) {
        viewModelScope.launch(getCoroutineMain()) {
            // A like or unlike never switches the loading state on, unlike every other request in
            // this class.
            postsRepository.likeUnLikePost(postId, LikeUnlikePostErrorHandler(this@PostsViewModel))
                .onStart { startLikeUnlikePost() }
                .collect(LikeUnlikePostCollector(this@PostsViewModel))
        }
    }

    internal val _postComments = MutableLiveData<CommentList>()
    val postComments: LiveData<CommentList> get() = _postComments

    fun getPostComments(postId: String, pageNumber: Int, pageSize: Int) {
        viewModelScope.launch(getCoroutineMain()) {
            // pageNumber and pageSize are forwarded unchanged; any check of their range is left to
            // the repository.
            postsRepository.getPostComments(postId, pageNumber, pageSize, GetPostCommentsErrorHandler(this@PostsViewModel))
                .onStart { GetPostCommentsLoadingStart(this@PostsViewModel)(this) }
                .collect(GetPostCommentsCollector(this@PostsViewModel))
        }
    }

    internal val _addCommentList = MutableLiveData<AddCommentResponse>()
    val addCommentList: LiveData<AddCommentResponse> get() = _addCommentList

    fun addPostComment(videoId: String, addVideoCommentRequest: AddVideoCommentRequest) {
        viewModelScope.launch(getCoroutineMain()) {
            postsRepository.addPostComment(
                videoId,
                addVideoCommentRequest,
                AddPostCommentErrorHandler(this@PostsViewModel)
            )
                .onStart { AddPostCommentLoadingStart(this@PostsViewModel)(this) }
                .collect(AddPostCommentCollector(this@PostsViewModel))
        }
    }

    internal val _deleteComment = MutableLiveData<NoData>()
    val deleteComment: LiveData<NoData> get() = _deleteComment

    fun deleteComment(deleteCommentRequest: DeleteCommentRequest) {
        viewModelScope.launch(getCoroutineMain()) {
            postsRepository.deletePostComment(deleteCommentRequest, DeleteCommentErrorHandler(this@PostsViewModel))
                .onStart { DeleteCommentLoadingStart(this@PostsViewModel)(this) }
                .collect(DeleteCommentCollector(this@PostsViewModel))
        }
    }

    internal val _deletePost = MutableLiveData<NoData>()
    val deletePost: LiveData<NoData> get() = _deletePost

    fun deletePost(postId: String) {
        viewModelScope.launch(getCoroutineMain()) {
            postsRepository.deletePost(postId, DeletePostErrorHandler(this@PostsViewModel))
                .onStart { DeletePostLoadingStart(this@PostsViewModel)(this) }
                .collect(DeletePostCollector(this@PostsViewModel))
        }
    }

    internal val _updatePost = MutableLiveData<NoData>()
    val updatePost: LiveData<NoData> get() = _updatePost

    fun updatePost(postId: String, addPostRequest: AddPostRequest) {
        viewModelScope.launch(getCoroutineMain()) {
            postsRepository.updatePost(postId, addPostRequest, UpdatePostErrorHandler(this@PostsViewModel))
                .onStart { showUpdatePostLoading() }
                .collect(UpdatePostCollector(this@PostsViewModel))
        }
    }

    // send gift to posts
    internal val _sendGiftPost = MutableLiveData<NoData>()
    val sendGiftPost: LiveData<NoData> get() = _sendGiftPost

    /**
     * This is the only ApiError-typed LiveData declared here. Requests other than sending a gift
     * have no matching error stream in this class.
     */
    internal val _sendGiftError = MutableLiveData<ApiError>()
    val sendGiftError: LiveData<ApiError> get() = _sendGiftError

    fun sendGiftToPost(sendGiftToPostRequest: SendGiftToPostRequest) {
        // The event is logged synchronously, before the coroutine is launched. It is therefore
        // recorded even when the request later fails or the scope is cancelled before it runs, and
        // it carries only the giftId.
        AppEventsManager.logEvent(
            appEvent = SendGiftEvent(sendGiftToPostRequest.giftId)
        )
        viewModelScope.launch(getCoroutineMain()) {
            // This is the only call that goes through giftsRepository. getPostGifts below still
            // reads gift lists through postsRepository, so a change to gift endpoints may touch
            // both repositories.
            giftsRepository.sendGifPost(sendGiftToPostRequest, SendGiftErrorHandler(this@PostsViewModel))
                .onStart { showSendGiftLoading() }
                .collect(SendGiftCollector(this@PostsViewModel))
        }
    }

    internal val _postDetails = MutableLiveData<Post>()
    val postDetails: LiveData<Post> get() = _postDetails

    fun getPostDetails(postId: String) {
        viewModelScope.launch(getCoroutineMain()) {
            postsRepository.getPostDetails(postId, GetPostDetailsErrorHandler(this@PostsViewModel))
                .onStart { GetPostDetailsLoadingStart(this@PostsViewModel)(this) }
                .collect(GetPostDetailsCollector(this@PostsViewModel))
        }
    }

    internal val _postGifts = MutableLiveData<PostGiftsListResponse>()
    val postGifts: LiveData<PostGiftsListResponse> get() = _postGifts

    fun getPostGifts(postId: String, page: Int, size: Int) {
        viewModelScope.launch(getCoroutineMain()) {
            // postId, page and size are passed in that order, matching this method's own parameter
            // order.
            postsRepository.getPostGifts(postId, page, size, GetPostGiftsErrorHandler(this@PostsViewModel))
                .onStart { showPostGiftsLoading() }
                .collect(PostGiftsCollector(this@PostsViewModel))
        }
    }
}
