/*
 * Exposes each messaging, sharing, reporting, token and chat-status network operation as a cold
 * Flow backed by one injected RemoteDataSource. Every method follows the same path: inside a flow
 * builder it calls the matching data-source method, then passes the result, the flow's collector
 * and the caller's onError callback to handleResponse. flowOn moves that upstream work to
 * Dispatchers.IO. The class keeps no state between calls, so the methods need no call order, and
 * each collection of a returned flow reruns its request.
 */
package com.live.optube.data.repository

import com.live.optube.data.datasource.RemoteDataSource
import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
import com.live.optube.domain.repository.MessagesRepository
import com.live.optube.features.calls.models.response.CallTokenResponse
import com.live.optube.features.messages.models.AgoraMessageToken
import com.live.optube.features.messages.models.AgoraMessageUser
import com.live.optube.features.messages.models.ChatListResponse
import com.live.optube.features.messages.models.ChatMessagesResponse
import com.live.optube.features.messages.models.Message
import com.live.optube.features.messages.models.SendMessageResponse
import com.live.optube.features.messages.models.request.ReportMessageRequest
import com.live.optube.features.messages.models.request.SendLiveToUser
import com.live.optube.features.messages.models.request.SendPostToUserRequest
import com.live.optube.features.messages.models.request.SendVideoToUserRequest
import com.live.optube.features.messages.models.request.UpdateChatStatusRequest
import com.live.optube.network.handleResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The injected data source is the only field, so every method depends solely on its arguments and
 * on that data source.
 */
class MessagesRepositoryImpl @Inject constructor(
    private val remoteDataSource: RemoteDataSource
) : MessagesRepository {

    override fun getInboxChats(
        page: Int,
        pageSize: Int,
        search: String,
        onError: (ApiError) -> Unit
    ): Flow<ChatListResponse> = flow {
        // `this` is the FlowCollector of the enclosing flow builder, so anything handleResponse
        // emits becomes this flow's output; onError is passed through as given, leaving failure
        // handling to the caller.
        remoteDataSource.getInboxMessages(page, pageSize, search).handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override fun getMessageRequests(
        page: Int,
        pageSize: Int,
        search: String,
        onError: (ApiError) -> Unit
    ): Flow<ChatListResponse> = flow {
        // Same shape as getInboxChats; page, pageSize and search are forwarded without any check
        // here for zero, negative or empty values.
        remoteDataSource.getMessageRequests(page, pageSize, search).handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override fun getChatMessages(
        chatId: String,
        page: Int,
        pageSize: Int,
        onError: (ApiError) -> Unit
    ): Flow<ChatMessagesResponse> = flow {
        // Neither chatId nor the paging values are validated in this method.
        remoteDataSource.getChatMessages(chatId, page, pageSize).handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override fun sendMessage(
        sendMessageRequest: Message,
        onError: (ApiError) -> Unit
    ): Flow<SendMessageResponse> = flow {
        // The Message argument is handed to the data source as the request, and this method does
        // not alter it.
        remoteDataSource.sendMessage(sendMessageRequest).handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override fun sendVideoToUser(
        sendVideoToUserRequest: SendVideoToUserRequest,
        onError: (ApiError) -> Unit
    ): Flow<NoData> = flow {
        // Typed as NoData, so this flow delivers no response body to the caller; the same holds
        // for the other NoData methods below.
        remoteDataSource.sendVideoToUser(sendVideoToUserRequest).handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override fun sendLiveToUser(
        sendLiveToUser: SendLiveToUser,
        onError: (ApiError) -> Unit
    ): Flow<NoData> = flow {
        remoteDataSource.sendLiveToUser(sendLiveToUser).handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override fun sendPostToUser(
        sendPostToUserRequest: SendPostToUserRequest,
        onError: (ApiError) -> Unit
    ): Flow<NoData> = flow {
        remoteDataSource.sendPostToUser(sendPostToUserRequest).handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override fun generateMessageToken(
        onError: (ApiError) -> Unit
    ): Flow<AgoraMessageToken> = flow {
        // This method takes no request arguments, and a new token request is made each time the
        // returned flow is collected, because the flow builder reruns its block per collection.
        remoteDataSource.generateMessageToken().handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override fun getMessageUser(
        onError: (ApiError) -> Unit
    ): Flow<AgoraMessageUser> = flow {
        remoteDataSource.getMessageUser().handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override fun reportMessage(
        reportMessageRequest: ReportMessageRequest,
        onError: (ApiError) -> Unit
    ): Flow<NoData> = flow {
        remoteDataSource.reportMessage(reportMessageRequest).handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override fun getCallToken(
        targetUser: String,
        onError: (ApiError) -> Unit
    ): Flow<CallTokenResponse> = flow {
        // targetUser is forwarded exactly as received.
        remoteDataSource.getCallToken(targetUser).handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override fun updateChatStatus(
        updateChatStatusRequest: UpdateChatStatusRequest,
        onError: (ApiError) -> Unit
    ): Flow<NoData> = flow {
        remoteDataSource.updateChatStatus(updateChatStatusRequest).handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override fun deleteChat(
        chatId: String,
        onError: (ApiError) -> Unit
    ): Flow<NoData> = flow {
        // Like acceptChat below, this method sends only the chat id and performs no checks on it.
        remoteDataSource.deleteChat(chatId).handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)

    override fun acceptChat(
        chatId: String,
        onError: (ApiError) -> Unit
    ): Flow<NoData> = flow {
        remoteDataSource.acceptChat(chatId).handleResponse(this, onError)
    }.flowOn(Dispatchers.IO)
}
