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
 * viewModelScope, so it is cancelled when the ViewModel is cleared. All requests share
 * loadingLiveData and genericErrorLiveData. With overlapping requests, whichever posts last
 * decides what the screen shows.
 */
@HiltViewModel
class MessagesViewModel @Inject constructor(private val messagesRepository: MessagesRepository,
                                            private val followRepository : FollowRepository,
                                            private val blockRepository: BlockRepository,
                                            private val videosRepository: VideosRepository,
                                            private val liveRepository: LiveRepository,

) : LiveCoroutinesViewModel() {

    internal val _chatResponse = MutableLiveData<ChatListResponse>()
    val chatResponse: LiveData<ChatListResponse> = _chatResponse
    /**
     * Shares _chatResponse with getMessageRequests, so the observer cannot tell inbox pages from
     * request pages. Keep one of the two active per screen, or the later response overwrites the
     * earlier one.
     */
    fun getInboxChats(page: Int, pageSize: Int, search: String) {
        viewModelScope.launch(coroutineMain) {
            // The repository reports progress through this callback. A null result means no usable
            // response and is surfaced as a generic error. Any status other than LOADING or
            // SUCCESS only lowers loading here.
            messagesRepository.getInboxChats(page, pageSize, search){liveData ->
                if(liveData != null){
                    when (liveData.status) {
                        Status.LOADING->{
                            postValue(loadingLiveData, true)
                        }
                        Status.SUCCESS ->{
                            postValue(loadingLiveData, false)
                            // The payload is untyped. SUCCESS is expected to carry a non-null
                            // ChatListResponse, which this cast requires.
                            val response = liveData.data as ChatListResponse
                            postValue(_chatResponse, response)
                        }
                        else -> {
                            postValue(loadingLiveData, false)

                        }
                    }
                }else{
                    postValue(loadingLiveData, false)
                    postValue(genericErrorLiveData, true)
                }
            }.onStart {
                postValue(loadingLiveData, true)
            }.collect {
                postValue(loadingLiveData, false)
            }
        }
    }

    /**
     * Posts into the same _chatResponse as getInboxChats. Observers receive both lists through one
     * LiveData.
     */
    fun getMessageRequests(page: Int, pageSize: Int, search: String) {
        viewModelScope.launch(coroutineMain) {
            messagesRepository.getMessageRequests(page, pageSize, search){ liveData ->
                if(liveData != null){
                    when (liveData.status) {
                        Status.LOADING->{
                            postValue(loadingLiveData, true)
                        }
                        Status.SUCCESS ->{
                            postValue(loadingLiveData, false)
                            val response = liveData.data as ChatListResponse
                            postValue(_chatResponse, response)

                        }
                        else -> {
                            postValue(loadingLiveData, false)
                        }
                    }
                }else{
                    postValue(loadingLiveData, false)
                    postValue(genericErrorLiveData, true)
                }
            }.onStart {
                postValue(loadingLiveData, true)
            }.collect {
                postValue(loadingLiveData, false)
            }
        }
    }

    internal val _chatMessages = MutableLiveData<ChatMessagesResponse>()
    val chatMessages : LiveData<ChatMessagesResponse> = _chatMessages
    /**
     * chatId selects the conversation. page and pageSize are passed through unchanged to the
     * repository.
     */
    fun getChatMessages(chatId : String, page : Int, pageSize: Int){
        viewModelScope.launch(coroutineMain) {
            messagesRepository.getChatMessages(chatId, page, pageSize ){liveData ->
                if(liveData != null){
                    when (liveData.status) {
                        Status.LOADING->{
                            postValue(loadingLiveData, true)
                        }
                        Status.SUCCESS ->{
                            postValue(loadingLiveData, false)
                            val response = liveData.data as ChatMessagesResponse
                            postValue(_chatMessages, response)
                        }
                        else -> {
                            postValue(loadingLiveData, false)
                        }
                    }
                }else{
                    postValue(loadingLiveData, false)
                    postValue(genericErrorLiveData, true)
                }
            }.onStart {
                postValue(loadingLiveData, true)
            }.collect {
                postValue(loadingLiveData, false)
            }
        }
    }

    internal val _sendMessage = MutableLiveData<SendMessageResponse>()
    val sendMessage : LiveData<SendMessageResponse> = _sendMessage
    /**
     * The result goes to sendMessage LiveData. Other failures only lower loading without raising
     * the generic error.
     */
    fun sendMessage(sendMessageRequest: Message){
        viewModelScope.launch(coroutineMain) {
            messagesRepository.sendMessage(sendMessageRequest){ liveData ->
                if(liveData != null){
                    when (liveData.status) {
                        Status.LOADING->{
                            postValue(loadingLiveData, true)

                        }
                        Status.SUCCESS ->{
                            postValue(loadingLiveData, false)
                            val response = liveData.data as SendMessageResponse
                            postValue(_sendMessage, response)
                        }
                        else -> {
                            postValue(loadingLiveData, false)
                        }
                    }
                }else{
                    postValue(loadingLiveData, false)
                    postValue(genericErrorLiveData, true)
                }
            }.onStart {
                postValue(loadingLiveData, true)
            }.collect {
                postValue(loadingLiveData, false)
            }
        }
    }

    internal val _followUser = MutableLiveData<NoData>()
    val followUser : LiveData<NoData> = _followUser
    fun followUser(followUserRequest: FollowUserRequest) {
        viewModelScope.launch(coroutineMain) {
            followRepository.followUser(followUserRequest) { liveData ->
                if(liveData != null){
                    when (liveData.status) {
                        Status.LOADING->{
                            postValue(loadingLiveData, true)

                        }
                        Status.SUCCESS ->{
                            postValue(loadingLiveData, false)
                            val response = liveData.data as NoData

                            postValue(_followUser, response)

                        }
                        else -> {
                            postValue(loadingLiveData, false)
                        }
                    }
                }else{
                    postValue(loadingLiveData, false)
                    postValue(genericErrorLiveData, true)
                }

            }.onStart {
                postValue(loadingLiveData, true)
            }.collect {
                postValue(loadingLiveData, false)
            }
        }
    }

    internal val _blockUser = MutableLiveData<NoData>()
    val blockUser : LiveData<NoData> = _blockUser
    /**
     * The SUCCESS payload is posted without a cast, so observers may receive null. Any non-success
     * status raises the generic error and leaves loading to be lowered by collect.
     */
    fun blockUser(blockUserRequest : BlockUserRequest){
        viewModelScope.launch(coroutineMain) {
            blockRepository.blockUser(blockUserRequest) { liveData ->
                if (liveData != null) {
                    when (liveData.status) {
                        Status.LOADING -> {
                            postValue(loadingLiveData, true)

                        }
                        Status.SUCCESS -> {
                            postValue(loadingLiveData, false)
                            val response = liveData.data
                            postValue(_blockUser, response)


                        }
                        else -> {
                            postValue(genericErrorLiveData, true)

                        }
                    }
                } else {
                    postValue(loadingLiveData, false)
                    postValue(genericErrorLiveData, true)

                }
            }.onStart {
                postValue(loadingLiveData, true)
            }.collect {
                postValue(loadingLiveData, false)
            }
        }
    }

    internal val _unblockUser = MutableLiveData<NoData>()
    val unblockUser : LiveData<NoData> = _unblockUser
    /**
     * Mirrors blockUser: the payload is forwarded uncast, and non-success statuses raise the
     * generic error.
     */
    fun unblockUser(unblockUserRequest : UnblockUserRequest){
        viewModelScope.launch(coroutineMain) {
            blockRepository.unblockUser(unblockUserRequest) { liveData ->
                if (liveData != null) {
                    when (liveData.status) {
                        Status.LOADING -> {
                            postValue(loadingLiveData, true)

                        }
                        Status.SUCCESS -> {
                            postValue(loadingLiveData, false)
                            val response = liveData.data
                            postValue(_unblockUser, response)

                        }
                        else -> {
                            postValue(genericErrorLiveData, true)

                        }
                    }
                } else {
                    postValue(loadingLiveData, false)
                    postValue(genericErrorLiveData, true)
                }
            }.onStart {
                postValue(loadingLiveData, true)
            }.collect {
                postValue(loadingLiveData, false)
            }
        }
    }

    internal val _followersResponse = MutableLiveData<FollowFollowingResponse>()
    val followersResponse: LiveData<FollowFollowingResponse> = _followersResponse
    /**
     * sortType is forwarded as-is. Failure statuses raise the generic error, and collect lowers
     * loading afterwards.
     */
    fun getFollowersFollowing(page: Int, size: Int, sortType: String) {
        viewModelScope.launch(coroutineMain) {
            followRepository.getFollowersFollowingList(page, size, sortType) { liveData ->
                if (liveData != null) {
                    when (liveData.status) {
                        Status.LOADING -> {
                            postValue(loadingLiveData, true)

                        }
                        Status.SUCCESS -> {
                            postValue(loadingLiveData, false)
                            val response = liveData.data
                            postValue(_followersResponse, response)
                        }
                        else -> {
                            postValue(genericErrorLiveData, true)
                        }
                    }
                } else {
                    postValue(loadingLiveData, false)
                    postValue(genericErrorLiveData, true)
                }
            }.onStart {
                postValue(loadingLiveData, true)
            }.collect {
                postValue(loadingLiveData, false)
            }
        }
    }

    /**
     * Shared by sendVideoToUser, sendLiveToUser and sendPostToUser, so one observer reacts to any
     * share. The posted value does not tell which kind was sent.
     */
    internal val _shareMessage = MutableLiveData<NoData>()
    val shareMessage : LiveData<NoData> = _shareMessage
    /**
     * onStart is empty, so loading is raised only if the repository reports LOADING. Unlike the
     * fetch methods, a failure status also raises the generic error.
     */
    fun sendVideoToUser(sendVideoToUserRequest : SendVideoToUserRequest){
        viewModelScope.launch(coroutineMain) {
            messagesRepository.sendVideoToUser(sendVideoToUserRequest){ liveData ->
                if(liveData != null){
                    when (liveData.status) {
                        Status.LOADING->{
                            postValue(loadingLiveData, true)

                        }
                        Status.SUCCESS ->{
                            postValue(loadingLiveData, false)
                            val response = liveData.data as NoData
                            postValue(_shareMessage, response)

                        }
                        else -> {
                            postValue(loadingLiveData, false)
                            postValue(genericErrorLiveData, true)
                        }
                    }
                }else{
                    postValue(loadingLiveData, false)
                    postValue(genericErrorLiveData, true)
                }
            }.onStart {
            }.collect {
                postValue(loadingLiveData, false)
            }
        }
    }

    /**
     * Same flow as sendVideoToUser and posts into the same _shareMessage.
     */
    fun sendLiveToUser(sendLiveToUser: SendLiveToUser){
        viewModelScope.launch(coroutineMain) {
            messagesRepository.sendLiveToUser(sendLiveToUser){ liveData ->
                if(liveData != null){
                    when (liveData.status) {
                        Status.LOADING->{
                            postValue(loadingLiveData, true)

                        }
                        Status.SUCCESS ->{
                            postValue(loadingLiveData, false)
                            val response = liveData.data as NoData
                            postValue(_shareMessage, response)

                        }
                        else -> {
                            postValue(loadingLiveData, false)
                            postValue(genericErrorLiveData, true)
                        }
                    }
                }else{
                    postValue(loadingLiveData, false)
                    postValue(genericErrorLiveData, true)
                }
            }.onStart {
            }.collect {
                postValue(loadingLiveData, false)
            }
        }
    }

    /**
     * Same flow as sendVideoToUser and posts into the same _shareMessage.
     */
    fun sendPostToUser(sendPostToUserRequest: SendPostToUserRequest) {
        viewModelScope.launch(coroutineMain) {
            messagesRepository.sendPostToUser(sendPostToUserRequest) { liveData ->
                if(liveData != null){
                    when (liveData.status) {
                        Status.LOADING->{
                            postValue(loadingLiveData, true)

                        }
                        Status.SUCCESS ->{
                            postValue(loadingLiveData, false)
                            val response = liveData.data as NoData
                            postValue(_shareMessage, response)

                        }
                        else -> {
                            postValue(loadingLiveData, false)
                            postValue(genericErrorLiveData, true)
                        }
                    }
                }else{
                    postValue(loadingLiveData, false)
                    postValue(genericErrorLiveData, true)
                }
            }.onStart {
            }.collect {
                postValue(loadingLiveData, false)
            }
        }
    }

    internal val _videoDetails = MutableLiveData<VideoDetails>()
    val videoDetails : LiveData<VideoDetails> = _videoDetails
    /**
     * onStart is empty, so loading depends on a LOADING status from the repository. Failure
     * statuses lower loading silently. Only a null result raises the generic error.
     */
    fun getVideoDetails(videoId: String){
        viewModelScope.launch(coroutineMain) {
            videosRepository.getVideoDetails(videoId) { liveData ->
                if(liveData != null){
                    when (liveData.status) {
                        Status.LOADING->{
                            postValue(loadingLiveData, true)
                        }
                        Status.SUCCESS ->{
                            postValue(loadingLiveData, false)
                            val response = liveData.data as VideoDetails
                            postValue(_videoDetails, response)

                        }
                        else -> {
                            postValue(loadingLiveData, false)

                        }
                    }
                }else{
                    postValue(loadingLiveData, false)
                    postValue(genericErrorLiveData, true)
                }
            }.onStart {
            }.collect {
                postValue(loadingLiveData, false)
            }
        }
    }

    internal val _agoraRtm = MutableLiveData<AgoraRTMModel>()
    val agoraRtm : LiveData<AgoraRTMModel> = _agoraRtm
    fun getRTMUserToken(){
        viewModelScope.launch(coroutineMain) {
            messagesRepository.generateMessageToken { liveData ->
                if (liveData != null) {
                    when (liveData.status) {
                        Status.LOADING -> {
                            postValue(loadingLiveData, true)
                        }
                        Status.SUCCESS -> {
                            postValue(loadingLiveData, false)


                        }
                        else -> {
                            postValue(loadingLiveData, false)
                        }
                    }
                } else {
                    postValue(loadingLiveData, false)
                    postValue(genericErrorLiveData, true)
                }
            }.zip(
                messagesRepository.getMessageUser { liveData ->
                    if (liveData!=null) {
                        when (liveData.status) {
                            Status.LOADING->{
                                postValue(loadingLiveData, true)
                            }
                            Status.SUCCESS ->{
                                postValue(loadingLiveData, false)

                            }
                            else -> {
                                postValue(loadingLiveData, false)
                            }
                        }
                    } else{
                        postValue(loadingLiveData, false)
                        postValue(genericErrorLiveData, true)
                    }
                }
            ) { token, user ->
                // Pairs the RTM token with the current user's id
                val data = token!!.data as String
                AgoraRTMModel(data, user!!.data?.id!!)
            }.onStart {
                // Only onStart raises loading here. It is lowered only from inside the two
                // callbacks, because collect posts just the combined model.
                postValue(loadingLiveData, true)
            }.collect {
                // A model is posted only after both the token and user flows have emitted. A
                // failure reported through either callback shows up on loadingLiveData or
                // genericErrorLiveData, never here.
                postValue(_agoraRtm, it)
            }
        }
    }


    internal val _reportMessage = MutableLiveData<NoData>()
    val reportMessage : LiveData<NoData> = _reportMessage
    /**
     * A failure status changes nothing here. A null result raises the generic error without
     * touching loading, which collect then lowers.
     */
    fun reportMessage(reportMessageRequest: ReportMessageRequest) {
        viewModelScope.launch(coroutineMain) {
            messagesRepository.reportMessage(reportMessageRequest){ liveData->
                if(liveData!=null){
                    when (liveData.status) {
                        Status.LOADING->{
                            postValue(loadingLiveData, true)
                        }
                        Status.SUCCESS ->{
                            postValue(loadingLiveData, false)
                            val response = liveData.data as NoData
                            postValue(_reportMessage, response)
                        }
                        else -> {

                        }
                    }
                }else{
                    postValue(genericErrorLiveData, true)
                }
            }.onStart {
            }.collect {
                postValue(loadingLiveData, false)
            }
        }
    }

    internal val _generateCallToken = MutableLiveData<CallTokenResponse>()
    val generateCallToken : LiveData<CallTokenResponse> = _generateCallToken
    /**
     * Failure statuses are ignored, and a null result raises the generic error. In both cases
     * loading is lowered only by collect.
     */
    fun generateCallToken(targetUser : String){
        viewModelScope.launch(coroutineMain) {
            messagesRepository.getCallToken(targetUser){ liveData ->
                if(liveData!= null){
                    when (liveData.status) {
                        Status.LOADING->{
                            postValue(loadingLiveData, true)
                        }
                        Status.SUCCESS ->{
                            postValue(loadingLiveData, false)
                            val response = liveData.data as CallTokenResponse
                            postValue(_generateCallToken, response)
                        }
                        else -> {

                        }
                    }
                }else{
                    postValue(genericErrorLiveData, true)
                }
            }.onStart {
                postValue(loadingLiveData, true)
            }.collect {
                postValue(loadingLiveData, false)
            }
        }
    }

    internal val _updateChatStatus = MutableLiveData<NoData>()
    val updateChatStatus : LiveData<NoData> = _updateChatStatus
    /**
     * Failure statuses are ignored. Only a null result lowers loading and raises the generic
     * error.
     */
    fun updateChatStatus(updateChatStatusRequest: UpdateChatStatusRequest){
        viewModelScope.launch(coroutineMain) {
            messagesRepository.updateChatStatus(updateChatStatusRequest){ liveData ->
                if(liveData!=null){
                    when (liveData.status) {
                        Status.LOADING->{
                            postValue(loadingLiveData, true)
                        }
                        Status.SUCCESS ->{
                            postValue(loadingLiveData, false)
                            val response = liveData.data as NoData
                            postValue(_updateChatStatus, response)

                        }
                        else -> {
                        }
                    }
                }else{
                    postValue(loadingLiveData, false)
                    postValue(genericErrorLiveData, true)
                }
            }.onStart {
            }.collect {
                postValue(loadingLiveData, false)
            }
        }
    }

    internal val _deleteChat = MutableLiveData<NoData>()
    val deleteChat : LiveData<NoData> = _deleteChat
    /**
     * A null result only lowers loading and raises no error, unlike acceptChat.
     */
    fun deleteChat(chatId : String){
        viewModelScope.launch(coroutineMain) {
            messagesRepository.deleteChat(chatId){ liveData ->
                if(liveData!=null){
                    when (liveData.status) {
                        Status.LOADING->{
                            postValue(loadingLiveData, true)
                        }
                        Status.SUCCESS ->{
                            postValue(loadingLiveData, false)
                            val response = liveData.data as NoData
                            postValue(_deleteChat, response)
                        }
                        else -> {
                            postValue(loadingLiveData, false)
                        }
                    }
                }else{
                    postValue(loadingLiveData, false)
                }
            }.onStart {
                postValue(loadingLiveData, true)
            }.collect {
                postValue(loadingLiveData, false)
            }
        }
    }

    internal val _acceptChat = MutableLiveData<NoData>()
    val acceptChat : LiveData<NoData> = _acceptChat
    /**
     * A failure status lowers loading silently, while a null result also raises the generic error.
     */
    fun acceptChat(chatId : String){
        viewModelScope.launch(coroutineMain) {
            messagesRepository.acceptChat(chatId){ liveData ->
                if(liveData!=null){
                    when (liveData.status) {
                        Status.LOADING->{
                            postValue(loadingLiveData, true)
                        }
                        Status.SUCCESS ->{
                            postValue(loadingLiveData, false)
                            val response = liveData.data as NoData
                            postValue(_acceptChat, response)
                        }
                        else -> {
                            postValue(loadingLiveData, false)
                        }
                    }
                }else{
                    postValue(loadingLiveData, false)
                    postValue(genericErrorLiveData, true)
                }
            }.onStart {
                postValue(loadingLiveData, true)
            }.collect {
                postValue(loadingLiveData, false)
            }
        }
    }




}
