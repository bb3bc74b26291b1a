/*
 * Declares chat and messaging operations: listing inbox chats and message requests, reading and
 * sending messages, accepting, updating and deleting chats, sharing videos, posts and lives into
 * chats, reporting messages, and fetching messaging and call tokens. Each method returns a Flow of
 * its result and takes an onError callback typed with ApiError.
 */
package com.live.optube.domain.repository

import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.NoData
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

import kotlinx.coroutines.flow.Flow

interface MessagesRepository {

    /**
     * getInboxChats and getMessageRequests take the same parameters and both return
     * ChatListResponse, so both lists use one model.
     */
    fun getInboxChats(
        page: Int,
        pageSize: Int,
        search: String,
        onError: (ApiError) -> Unit,
    ): Flow<ChatListResponse>

    fun getMessageRequests(
        page: Int,
        pageSize: Int,
        search: String,
        onError: (ApiError) -> Unit,
    ): Flow<ChatListResponse>

    /**
     * Pages the messages of one chat, identified by chatId.
     */
    fun getChatMessages(
        chatId: String,
        page: Int,
        pageSize: Int,
        onError: (ApiError) -> Unit,
    ): Flow<ChatMessagesResponse>

    /**
     * Sends a Message model as the request body and yields a SendMessageResponse rather than
     * NoData.
     */
    fun sendMessage(
        sendMessageRequest: Message,
        onError: (ApiError) -> Unit,
    ): Flow<SendMessageResponse>

    fun acceptChat(
        chatId: String,
        onError: (ApiError) -> Unit,
    ): Flow<NoData>

    /**
     * generateMessageToken and getMessageUser take nothing besides onError.
     */
    fun generateMessageToken(
        onError: (ApiError) -> Unit,
    ): Flow<AgoraMessageToken>

    fun getMessageUser(
        onError: (ApiError) -> Unit,
    ): Flow<AgoraMessageUser>

    /**
     * Requests a call token for targetUser, passed as a String.
     */
    fun getCallToken(
        targetUser: String,
        onError: (ApiError) -> Unit,
    ): Flow<CallTokenResponse>

    /**
     * The three send methods share content into chats, each with its own request type, and all
     * return NoData.
     */
    fun sendVideoToUser(
        sendVideoToUserRequest: SendVideoToUserRequest,
        onError: (ApiError) -> Unit,
    ): Flow<NoData>

    fun sendPostToUser(
        sendPostToUserRequest: SendPostToUserRequest,
        onError: (ApiError) -> Unit,
    ): Flow<NoData>

    fun sendLiveToUser(
        sendLiveToUser: SendLiveToUser,
        onError: (ApiError) -> Unit,
    ): Flow<NoData>

    fun updateChatStatus(
        updateChatStatusRequest: UpdateChatStatusRequest,
        onError: (ApiError) -> Unit,
    ): Flow<NoData>

    fun reportMessage(
        reportMessageRequest: ReportMessageRequest,
        onError: (ApiError) -> Unit,
    ): Flow<NoData>

    /**
     * Deletes a chat by chatId alone.
     */
    fun deleteChat(
        chatId: String,
        onError: (ApiError) -> Unit,
    ): Flow<NoData>

}
