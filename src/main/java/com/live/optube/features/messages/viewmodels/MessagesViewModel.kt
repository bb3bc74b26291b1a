/*
 * Backs the messaging screens by turning each user action into one repository call that returns a
 * Kotlin Flow, with the result surfacing through a read-only LiveData paired with an internal
 * MutableLiveData. Control runs from a screen call into a coroutine on coroutineMain, then to the
 * repository, which receives its error handler before the flow exists. The onStart step runs
 * before the request flow is collected, and the collector then gets each emitted value. No method
 * depends on another having run first; getRTMUserToken alone combines two requests into one
 * result.
 */
package com.live.optube.features.messages.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.live.optube.coroutine.coroutineMain
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.BlockRepository
import com.live.optube.domain.repository.FollowRepository
import com.live.optube.domain.repository.LiveRepository
import com.live.optube.domain.repository.MessagesRepository
import com.live.optube.domain.repository.VideosRepository
import com.live.optube.features.base.LiveCoroutinesViewModel
import com.live.optube.features.calls.models.response.CallTokenResponse
import com.live.optube.features.main.homevideos.models.response.VideoDetails
import com.live.optube.features.messages.models.AgoraRTMModel
import com.live.optube.features.messages.models.ChatListResponse
import com.live.optube.features.messages.models.ChatMessagesResponse
import com.live.optube.features.messages.models.Message
import com.live.optube.features.messages.models.SendMessageResponse
import com.live.optube.features.messages.models.request.ReportMessageRequest
import com.live.optube.features.messages.models.request.SendLiveToUser
import com.live.optube.features.messages.models.request.SendPostToUserRequest
import com.live.optube.features.messages.models.request.SendVideoToUserRequest
import com.live.optube.features.messages.models.request.UpdateChatStatusRequest
import com.live.optube.features.user.block.models.request.BlockUserRequest
import com.live.optube.features.user.block.models.request.UnblockUserRequest
import com.live.optube.features.user.follow.models.request.FollowUserRequest
import com.live.optube.features.user.otheruser.FollowFollowingResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.zip

/**
 * Screen-level state for chats, messages, follows, blocks and shares. Every request runs in
 * viewModelScope, so it is cancelled when the ViewModel is cleared. Each request hands its start,
 * result and error to the collector and handler classes beside this file. All requests share
 * isLoading (silentLoad for follow and block) and apiErrorLiveData. With overlapping requests,
 * whichever posts last decides what the screen shows.
 */
@HiltViewModel
class MessagesViewModel @Inject constructor(private val messagesRepository: MessagesRepository,
                                            private val followRepository : FollowRepository,
                                            private val blockRepository: BlockRepository,
                                            private val videosRepository: VideosRepository,
                                            private val liveRepository: LiveRepository,

) : LiveCoroutinesViewModel() {

    /**
     * Internal rather than private, so code elsewhere in the module, such as the classes handed
     * this ViewModel, can post to it while screens only read the LiveData view. A MutableLiveData
     * keeps its last value and hands it to each new observer.
     */
    internal val _chatResponse = MutableLiveData<ChatListResponse>()
    val chatResponse: LiveData<ChatListResponse> = _chatResponse
    fun getInboxChats(page: Int, limit: Int, search: String) {
        viewModelScope.launch(coroutineMain) {
            // page, limit and search pass to the repository unchanged. Every call launches a
            // separate coroutine and earlier ones are not cancelled, so pages 1 and 2 requested in
            // quick succession are both in flight and may finish in either order.
            messagesRepository.getInboxChats(page, limit, search, InboxChatsErrorHandler(this@MessagesViewModel))
                .onStart { InboxChatsStartLoading(this@MessagesViewModel)(this) }
                .collect(InboxChatsCollector(this@MessagesViewModel))
        }
    }

    /**
     * No LiveData for message requests is declared in this class, so where the result lands is
     * decided by MessageRequestsCollector. This method takes pageSize where getInboxChats takes
     * limit.
     */
    fun getMessageRequests(page: Int, pageSize: Int, search: String) {
        viewModelScope.launch(coroutineMain) {
            // The start object is built per call and invoked with the lambda's FlowCollector
            // receiver, so it runs before the request flow is collected.
            messagesRepository.getMessageRequests(page, pageSize, search, MessageRequestsErrorHandler(this@MessagesViewModel))
                .onStart { MessageRequestsStartLoading(this@MessagesViewModel)(this) }
                .collect(MessageRequestsCollector(this@MessagesViewModel))
        }
    }

    /**
     * Holds whatever GetChatMessagesCollector last posted. Because LiveData replays that value, a
     * screen that re-subscribes sees the last page again without a new request.
     */
    internal val _chatMessages = MutableLiveData<ChatMessagesResponse>()
    val chatMessages : LiveData<ChatMessagesResponse> = _chatMessages
    fun getChatMessages(chatId : String, page : Int, pageSize: Int){
        viewModelScope.launch(coroutineMain) {
            // Here the start object is passed to onStart directly rather than wrapped in a lambda,
            // so it must itself be the suspend FlowCollector action.
            messagesRepository.getChatMessages(chatId, page, pageSize, GetChatMessagesErrorHandler(this@MessagesViewModel))
                .onStart(GetChatMessagesOnStart(this@MessagesViewModel))
                .collect(GetChatMessagesCollector(this@MessagesViewModel))
        }
    }

    internal val _sendMessage = MutableLiveData<SendMessageResponse>()
    val sendMessage : LiveData<SendMessageResponse> = _sendMessage
    /**
     * The result goes to sendMessage LiveData.
     */
    fun sendMessage(sendMessageRequest: Message){
        // Each send is its own coroutine, so two quick sends are in flight together and the field
        // ends up holding whichever response is posted last.
        viewModelScope.launch(coroutineMain) {
            // sendMessageStart gets this ViewModel but not the flow collector, unlike the lambda
            // form used by getInboxChats.
            messagesRepository.sendMessage(sendMessageRequest, SendMessageErrorHandler(this@MessagesViewModel))
                .onStart { sendMessageStart(this@MessagesViewModel) }
                .collect(SendMessageCollector(this@MessagesViewModel))
        }
    }

    /**
     * NoData carries no payload, so a value posted here only signals that a follow finished.
     */
    internal val _followUser = MutableLiveData<NoData>()
    val followUser : LiveData<NoData> = _followUser
    fun followUser(followUserRequest: FollowUserRequest) {
        viewModelScope.launch(coroutineMain) {
            followRepository.followUser(followUserRequest, FollowUserErrorHandler(this@MessagesViewModel))
                .onStart(FollowUserOnStart(this@MessagesViewModel))
                .collect(FollowUserCollector(followUserRequest, this@MessagesViewModel))
        }
    }

    /**
     * Separate from _unblockUser, so an observer of one never receives the other's completion.
     */
    internal val _blockUser = MutableLiveData<NoData>()
    val blockUser : LiveData<NoData> = _blockUser
    /**
     * Raises silentLoad rather than isLoading.
     */
    fun blockUser(blockUserRequest : BlockUserRequest){
        viewModelScope.launch(coroutineMain) {
            blockRepository.blockUser(blockUserRequest, BlockUserErrorHandler(this@MessagesViewModel))
                .onStart(BlockUserOnStart(this@MessagesViewModel))
                .collect(BlockUserCollector(this@MessagesViewModel))
        }
    }

    internal val _unblockUser = MutableLiveData<NoData>()
    val unblockUser : LiveData<NoData> = _unblockUser
    /**
     * Mirrors blockUser: raises silentLoad rather than isLoading.
     */
    fun unblockUser(unblockUserRequest : UnblockUserRequest){
        viewModelScope.launch(coroutineMain) {
            // The start step is a plain function call inside a lambda, whereas blockUser passes a
            // start object directly. Both forms run before the request flow is collected.
            blockRepository.unblockUser(unblockUserRequest, UnblockUserErrorHandler(this@MessagesViewModel))
                .onStart { unblockUserStart(this@MessagesViewModel) }
                .collect(UnblockUserCollector(this@MessagesViewModel))
        }
    }

    /**
     * One field serves every page and every sortType, so an observer cannot tell from the value
     * alone which request produced it unless the response itself says so.
     */
    internal val _followersResponse = MutableLiveData<FollowFollowingResponse>()
    val followersResponse: LiveData<FollowFollowingResponse> = _followersResponse
    /**
     * sortType is forwarded as-is.
     */
    fun getFollowersFollowing(page: Int, size: Int, sortType: String) {
        viewModelScope.launch(coroutineMain) {
            followRepository.getFollowersFollowingList(page, size, sortType, GetFollowersFollowingErrorHandler(this@MessagesViewModel))
                .onStart { FollowersStartLoading(this@MessagesViewModel)(this) }
                .collect(FollowersResponseCollector(this@MessagesViewModel))
        }
    }

    /**
     * This is the only share-result field declared here for the three share methods below.
     */
    internal val _shareMessage = MutableLiveData<NoData>()
    val shareMessage : LiveData<NoData> = _shareMessage
    /**
     * A share raises no loading flag; a failure only reaches apiErrorLiveData.
     */
    fun sendVideoToUser(sendVideoToUserRequest : SendVideoToUserRequest){
        viewModelScope.launch(coroutineMain) {
            messagesRepository.sendVideoToUser(sendVideoToUserRequest, SendVideoToUserErrorHandler(this@MessagesViewModel))
                .onStart { sendVideoToUserStart() }
                .collect(SendVideoToUserCollector(this@MessagesViewModel))
        }
    }

    fun sendLiveToUser(sendLiveToUser: SendLiveToUser){
        // Same shape as sendVideoToUser, with its own start step, error handler and collector.
        viewModelScope.launch(coroutineMain) {
            messagesRepository.sendLiveToUser(sendLiveToUser, SendLiveToUserErrorHandler(this@MessagesViewModel))
                .onStart { sendLiveToUserStart() }
                .collect(SendLiveToUserCollector(this@MessagesViewModel))
        }
    }

    fun sendPostToUser(sendPostToUserRequest: SendPostToUserRequest) {
        // Same shape as sendVideoToUser, with its own start step, error handler and collector.
        viewModelScope.launch(coroutineMain) {
            messagesRepository.sendPostToUser(sendPostToUserRequest, SendPostToUserErrorHandler(this@MessagesViewModel))
                .onStart { sendPostToUserStart() }
                .collect(SendPostToUserCollector(this@MessagesViewModel))
        }
    }

    internal val _videoDetails = MutableLiveData<VideoDetails>()
    val videoDetails : LiveData<VideoDetails> = _videoDetails
    /**
     * Raises no loading flag; a failure only reaches apiErrorLiveData.
     */
    fun getVideoDetails(videoId: String){
        viewModelScope.launch(coroutineMain) {
            // videoId is forwarded unchanged. VideoDetailsStartCollector is built without this
            // ViewModel, so its start step cannot reach the ViewModel's state through a
            // constructor argument.
            videosRepository.getVideoDetails(videoId, VideoDetailsErrorHandler(this@MessagesViewModel))
                .onStart { VideoDetailsStartCollector()(this) }
                .collect(VideoDetailsCollector(this@MessagesViewModel))
        }
    }

    internal val _agoraRtm = MutableLiveData<AgoraRTMModel>()
    val agoraRtm : LiveData<AgoraRTMModel> = _agoraRtm
    fun getRTMUserToken(){
        // Both repository flows are built when this line runs, but they are collected only after
        // the onStart step, which runs once for the pair. zip matches the nth token with the nth
        // user and stops when either flow completes, so extra emissions from the longer side are
        // dropped. The collector receives whatever RtmModelPublisher returns.
        viewModelScope.launch(coroutineMain) {
            // The token's failure clears loading; the user lookup's failure only posts the error.
            messagesRepository.generateMessageToken(RtmTokenFailureHandler(this@MessagesViewModel))
                .zip(messagesRepository.getMessageUser(RtmTokenErrorForwarder(this@MessagesViewModel))) { token, user ->
                    // A model is posted only after both the token and user flows have emitted.
                    RtmModelPublisher(this@MessagesViewModel)(token, user)
                }
                .onStart { RtmTokenStartLoading(this@MessagesViewModel)(this) }
                .collect(RtmTokenLoadingStopper(this@MessagesViewModel))
        }
    }


    internal val _reportMessage = MutableLiveData<NoData>()
    val reportMessage : LiveData<NoData> = _reportMessage
    /**
     * Raises no loading flag; a failure only reaches apiErrorLiveData.
     */
    fun reportMessage(reportMessageRequest: ReportMessageRequest) {
        viewModelScope.launch(coroutineMain) {
            // This method has no onStart step, so the report request begins as soon as collect is
            // called.
            messagesRepository.reportMessage(reportMessageRequest, ReportMessageErrorHandler(this@MessagesViewModel))
                .collect(ReportMessageCollector(this@MessagesViewModel))
        }
    }

    /**
     * Holds the last token. Since LiveData replays it, a screen that re-subscribes receives the
     * old token again.
     */
    internal val _generateCallToken = MutableLiveData<CallTokenResponse>()
    val generateCallToken : LiveData<CallTokenResponse> = _generateCallToken
    /**
     * Loading is raised on start and cleared by the token or by the error.
     */
    fun generateCallToken(targetUser : String){
        viewModelScope.launch(coroutineMain) {
            // targetUser is forwarded unchanged. Each call starts a fresh token request, even if
            // one for the same user is still in flight.
            messagesRepository.getCallToken(targetUser, GenerateCallTokenErrorHandler(this@MessagesViewModel))
                .onStart(GenerateCallTokenOnStart(this@MessagesViewModel))
                .collect(GenerateCallTokenCollector(this@MessagesViewModel))
        }
    }

    internal val _updateChatStatus = MutableLiveData<NoData>()
    val updateChatStatus : LiveData<NoData> = _updateChatStatus
    /**
     * Raises no loading flag; a failure only reaches apiErrorLiveData.
     */
    fun updateChatStatus(updateChatStatusRequest: UpdateChatStatusRequest){
        viewModelScope.launch(coroutineMain) {
            // updateChatStatusStart is called with no arguments, so it is not handed this
            // ViewModel.
            messagesRepository.updateChatStatus(updateChatStatusRequest, UpdateChatStatusErrorHandler(this@MessagesViewModel))
                .onStart { updateChatStatusStart() }
                .collect(UpdateChatStatusCollector(this@MessagesViewModel))
        }
    }

    internal val _deleteChat = MutableLiveData<NoData>()
    val deleteChat : LiveData<NoData> = _deleteChat
    /**
     * Loading is raised on start and cleared by the result or by the error.
     */
    fun deleteChat(chatId : String){
        viewModelScope.launch(coroutineMain) {
            // The result is NoData, so observers learn only that the deletion finished. They must
            // keep chatId themselves to know which chat it was.
            messagesRepository.deleteChat(chatId, DeleteChatErrorHandler(this@MessagesViewModel))
                .onStart(DeleteChatOnStart(this@MessagesViewModel))
                .collect(DeleteChatCollector(this@MessagesViewModel))
        }
    }

    internal val _acceptChat = MutableLiveData<NoData>()
    val acceptChat : LiveData<NoData> = _acceptChat
    /**
     * Loading is raised on start and cleared by the result or by the error.
     */
    fun acceptChat(chatId : String){
        viewModelScope.launch(coroutineMain) {
            // As with deleteChat, the NoData result does not name the accepted chat. Two accepts
            // in flight post indistinguishable values.
            messagesRepository.acceptChat(chatId, AcceptChatErrorHandler(this@MessagesViewModel))
                .onStart(AcceptChatOnStart(this@MessagesViewModel))
                .collect(AcceptChatCollector(this@MessagesViewModel))
        }
    }




}
