/*
 * Backs the home video feed screen: each public method starts one request through the video,
 * follow or gift repository and publishes the result to the screen as observable state. Every call
 * runs in viewModelScope on coroutineMain and collects the Flow the repository returns. Most calls
 * also switch the shared isLoading() flag on in onStart and off on success or on error. Results go
 * into a module-visible MutableLiveData, and the screen reads each one through a read-only
 * LiveData getter. The video list takes one more step: it waits on AdsManager, which may append an
 * ad entry before the list is published.
 */
package com.live.optube.features.main.homevideos.ui.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.coroutineMain
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.FollowRepository
import com.live.optube.domain.repository.GiftsRepository
import com.live.optube.domain.repository.VideosRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.features.comments.models.AddCommentResponse
import com.live.optube.features.comments.models.CommentList
import com.live.optube.features.comments.models.CommentReplayList
import com.live.optube.features.comments.models.ReplyToCommentResponse
import com.live.optube.features.comments.models.request.AddVideoCommentRequest
import com.live.optube.features.comments.models.request.CommentReplayRequest
import com.live.optube.features.comments.models.request.DeleteCommentReplyRequest
import com.live.optube.features.comments.models.request.DeleteCommentRequest
import com.live.optube.features.gitfs.topgifters.models.request.SendGiftToUserRequest
import com.live.optube.features.main.homevideos.models.request.LikeVideoRequest
import com.live.optube.features.main.homevideos.models.request.MarkVideoAsViewed
import com.live.optube.features.main.homevideos.models.response.LikesInfo
import com.live.optube.features.main.homevideos.models.response.VideoDetails
import com.live.optube.features.main.homevideos.models.response.VideosList
import com.live.optube.features.user.follow.models.request.FollowUserRequest
import com.live.optube.managers.AdsManager
import com.live.optube.managers.AppEventsManager
import com.live.optube.managers.SendGiftEvent
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.onStart

/**
 * The three repositories come in through constructor injection. isLoading() and apiErrorLiveData
 * come from LiveCoroutinesViewModel, so every request here shares one loading flag.
 */
class HomeVideosViewModel @Inject constructor(
    private val videosRepository: VideosRepository,
    private val followRepository: FollowRepository,
    private val giftsRepository: GiftsRepository,
) : LiveCoroutinesViewModel() {

    /**
     * Each result has the same pair: an internal MutableLiveData that any code in the module may
     * write to, and a public getter typed as LiveData, so observers can read the value but not
     * change it.
     */
    internal val _videoList = MutableLiveData<VideosList>()
    val videoList: LiveData<VideosList> get() = _videoList

    internal val _likeStatus = MutableLiveData<NoData>()
    val likeStatus: LiveData<NoData> get() = _likeStatus

    internal val _replyLikeStatus = MutableLiveData<NoData>()
    val replyLikeStatus: LiveData<NoData> get() = _replyLikeStatus

    /**
     * This holds a String, not a response. It is the videoId taken from the request that was sent,
     * so observers learn which video's like state changed.
     */
    internal val _videolikeStatus = MutableLiveData<String>()
    val videolikeStatus: LiveData<String> get() = _videolikeStatus

    internal val _followUser = MutableLiveData<NoData>()
    val followUser: LiveData<NoData> get() = _followUser

    internal val _unFollowUser = MutableLiveData<NoData>()
    val unFollowUser: LiveData<NoData> get() = _unFollowUser

    internal val _commentList = MutableLiveData<CommentList>()
    val commentList: LiveData<CommentList> get() = _commentList

    internal val _addCommentList = MutableLiveData<AddCommentResponse>()
    val addCommentList: LiveData<AddCommentResponse> get() = _addCommentList

    internal val _addCommentReplyList = MutableLiveData<ReplyToCommentResponse>()
    val addCommentReplyList: LiveData<ReplyToCommentResponse> get() = _addCommentReplyList

    internal val _deleteComment = MutableLiveData<NoData>()
    val deleteComment: LiveData<NoData> get() = _deleteComment

    internal val _deleteCommentReply = MutableLiveData<NoData>()
    val deleteCommentReply: LiveData<NoData> get() = _deleteCommentReply

    internal val _commentReplies = MutableLiveData<CommentReplayList>()
    val commentReplies: LiveData<CommentReplayList> get() = _commentReplies

    internal val _markViewAsViewed = MutableLiveData<NoData>()
    val markViewAsViewed: LiveData<NoData> get() = _markViewAsViewed

    internal val _sendGift = MutableLiveData<NoData>()
    val sendGift: LiveData<NoData> get() = _sendGift

    /**
     * Gift errors get their own stream instead of apiErrorLiveData, so the screen can react to a
     * failed gift apart from other failures.
     */
    internal val _sendGiftError = MutableLiveData<ApiError>()
    val sendGiftError: LiveData<ApiError> get() = _sendGiftError

    internal val _removeVideoFromFavorite = MutableLiveData<NoData>()
    val removeVideoFromFavorite: LiveData<NoData> get() = _removeVideoFromFavorite

    internal val _addVideoToFavorite = MutableLiveData<NoData>()
    val addVideoToFavorite: LiveData<NoData> get() = _addVideoToFavorite


    /**
     * The list is not posted when the Flow emits. Each emitted page goes to loadAd, which posts it
     * later from the AdsManager callback. Errors go to a VideoListErrorHandler that is given this
     * ViewModel.
     */
    fun getVideoList(
        path: String,
        page: Int,
        size: Int,
        videosType: VideosType,
    ) {
        // Because the job belongs to viewModelScope, it is cancelled when the ViewModel is
        // cleared, and no result is posted after that.
        viewModelScope.launch(coroutineMain) {
            videosRepository.getHomeVideos(
                path,
                page,
                size,
                VideoListErrorHandler(this@HomeVideosViewModel)
            )
                .onStart { isLoading().postValue(true) }
                .collect { loadAd(it) }
        }
    }

    // Adds an ad entry to the list when an ad is available, then publishes the list.
    internal fun loadAd(videoList: VideosList) {
        // The callback gets a nullable index. When it is null, the list is published unchanged.
        // When it is set, one placeholder VideoDetails is appended at the end of details, with
        // zero likes, not liked, and the index as its last argument.
        AdsManager.loadAd { adIndex ->
            adIndex?.let {
                (videoList.details as MutableList)
                    .add(
                        VideoDetails(
                            null, null, null, null, LikesInfo(0, false), null,
                            false, false, false, false, 0, it
                        )
                    )
            }
            // Both posts happen inside the callback, so the loading flag stays on until AdsManager
            // answers, even when no ad is added.
            isLoading().postValue(false)
            _videoList.postValue(videoList)
        }
    }

    fun likeDislikeVideo(likeVideoRequest: LikeVideoRequest) {
        viewModelScope.launch(coroutineMain) {
            // The error callback here only clears the loading flag. Unlike the comment-like calls,
            // it does not post to apiErrorLiveData, so a failed like is not shown as an error.
            videosRepository.likeDislikeVideo(likeVideoRequest, { isLoading().postValue(false) })
                .onStart { isLoading().postValue(true) }
                .collect {
                    isLoading().postValue(false)
                    // The response value is ignored. The posted value is the requested videoId, so
                    // it only confirms that the call succeeded for that video.
                    _videolikeStatus.postValue(likeVideoRequest.videoId)
                }
        }
    }

    fun likeDislikeComment(commentId: String) {
        viewModelScope.launch(coroutineMain) {
            // Errors both clear the loading flag and post the ApiError to the shared
            // apiErrorLiveData. The success value is forwarded to likeStatus unchanged.
            videosRepository.likeDislikeComment(commentId, { isLoading().postValue(false); apiErrorLiveData.postValue(it) })
                .onStart { isLoading().postValue(true) }
                .collect {
                    isLoading().postValue(false)
                    _likeStatus.postValue(it)
                }
        }
    }

    fun likeDislikeCommentReply(replyId: String) {
        viewModelScope.launch(coroutineMain) {
            // Replies take the same path as comment likes but use a separate LiveData. A screen
            // watching comment likes is not triggered by reply likes, and the other way round.
            videosRepository.likeDislikeCommentReply(replyId, { isLoading().postValue(false); apiErrorLiveData.postValue(it) })
                .onStart { isLoading().postValue(true) }
                .collect {
                    isLoading().postValue(false)
                    _replyLikeStatus.postValue(it)
                }
        }
    }

    fun followUser(followUserRequest: FollowUserRequest) {
        viewModelScope.launch(coroutineMain) {
            // Follow and unfollow use the same request type but post to separate LiveData, so the
            // screen can tell which action finished.
            followRepository.followUser(followUserRequest, { isLoading().postValue(false) })
                .onStart { isLoading().postValue(true) }
                .collect {
                    isLoading().postValue(false)
                    _followUser.postValue(it)
                }
        }
    }

    fun unFollowUser(followUserRequest: FollowUserRequest) {
        viewModelScope.launch(coroutineMain) {
            followRepository.unFollowUser(followUserRequest, { isLoading().postValue(false) })
                .onStart { isLoading().postValue(true) }
                .collect {
                    isLoading().postValue(false)
                    _unFollowUser.postValue(it)
                }
        }
    }

    fun getVideoComment(videoId: String, page: Int, size: Int) {
        viewModelScope.launch(coroutineMain) {
            // Page and size go to the repository unchanged. Each emitted page replaces the
            // previous value in commentList instead of being added to it.
            videosRepository.getVideoComment(videoId, page, size, { isLoading().postValue(false) })
                .onStart { isLoading().postValue(true) }
                .collect {
                    isLoading().postValue(false)
                    _commentList.postValue(it)
                }
        }
    }

    fun getCommentReplies(commentId: String, page: Int, size: Int) {
        viewModelScope.launch(coroutineMain) {
            // onStart does nothing here, so loading replies never turns the loading flag on. The
            // error callback still turns it off, which can hide a spinner that another request
            // started.
            videosRepository.getCommentReplies(commentId, page, size, { isLoading().postValue(false) })
                .onStart { }
                .collect { _commentReplies.postValue(it) }
        }
    }

    fun addVideoComment(videoId: String, addVideoCommentRequest: AddVideoCommentRequest) {
        viewModelScope.launch(coroutineMain) {
            videosRepository.addVideoComment(
                videoId,
                addVideoCommentRequest,
                { isLoading().postValue(false) }
            )
                .onStart { isLoading().postValue(true) }
                .collect {
                    isLoading().postValue(false)
                    _addCommentList.postValue(it)
                }
        }
    }

    fun addVideoCommentReplay(
        videoId: String,
        commentId: String,
        commentReplayRequest: CommentReplayRequest,
    ) {
        viewModelScope.launch(coroutineMain) {
            // The reply is sent under commentId, and the response goes to addCommentReplyList.
            videosRepository.addCommentReplay(
                commentId,
                commentReplayRequest,
                { isLoading().postValue(false) }
            )
                .onStart { isLoading().postValue(true) }
                .collect {
                    isLoading().postValue(false)
                    _addCommentReplyList.postValue(it)
                }
        }
    }

    fun deleteComment(deleteCommentRequest: DeleteCommentRequest) {
        viewModelScope.launch(coroutineMain) {
            // Deleting a comment and deleting a reply post to different LiveData, and both show
            // the loading flag for the whole request.
            videosRepository.deleteComment(deleteCommentRequest, { isLoading().postValue(false) })
                .onStart { isLoading().postValue(true) }
                .collect {
                    isLoading().postValue(false)
                    _deleteComment.postValue(it)
                }
        }
    }

    fun deleteCommentReply(
        commentId: String,
        deleteCommentReplyRequest: DeleteCommentReplyRequest,
    ) {
        viewModelScope.launch(coroutineMain) {
            videosRepository.deleteCommentReply(
                commentId,
                deleteCommentReplyRequest,
                { isLoading().postValue(false) }
            )
                .onStart { isLoading().postValue(true) }
                .collect {
                    isLoading().postValue(false)
                    _deleteCommentReply.postValue(it)
                }
        }
    }

    fun markVideAsViewed(videoId: String, markVideoAsViewed: MarkVideoAsViewed) {
        viewModelScope.launch(coroutineMain) {
            // Marking a video as viewed runs without a spinner and without an error message. On
            // failure the only effect is that the shared loading flag is cleared.
            videosRepository.markVideoAsViewed(
                videoId,
                markVideoAsViewed,
                { isLoading().postValue(false) }
            )
                .onStart { }
                .collect { _markViewAsViewed.postValue(it) }
        }
    }

    fun sendGiftToUser(sendGiftToUserRequest: SendGiftToUserRequest) {
        // The event is logged before the request starts, so it is recorded even if sending the
        // gift fails afterwards.
        AppEventsManager.logEvent(SendGiftEvent(sendGiftToUserRequest.giftId))
        viewModelScope.launch(coroutineMain) {
            // Gift calls never touch the loading flag. Success goes to sendGift and failure goes
            // only to sendGiftError.
            giftsRepository.sendGiftToUser(
                sendGiftToUserRequest,
                { _sendGiftError.postValue(it) }
            )
                .onStart { }
                .collect { _sendGift.postValue(it) }
        }
    }

    fun removeVideoFromFavorite(videoId: String) {
        viewModelScope.launch(coroutineMain) {
            // Removing a favorite does not turn loading on, but its error callback turns loading
            // off. On success it posts the response as it arrives.
            videosRepository.removeVideoFromFavourite(
                videoId,
                { isLoading().postValue(false) }
            )
                .onStart { }
                .collect { _removeVideoFromFavorite.postValue(it) }
        }
    }

    fun addVideoToFavorite(videoId: String) {
        viewModelScope.launch(coroutineMain) {
            // This mirrors removal: there is no spinner, the error callback clears the shared
            // loading flag, and success posts to addVideoToFavorite.
            videosRepository.addVideoToFavorite(
                videoId,
                { isLoading().postValue(false) }
            )
                .onStart { }
                .collect { _addVideoToFavorite.postValue(it) }
        }
    }
}
