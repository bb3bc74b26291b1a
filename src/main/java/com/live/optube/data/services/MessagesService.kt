/*
 * Wraps the messaging endpoints: fetching the messaging user and tokens, listing inbox chats and
 * message requests, reading and sending messages, accepting, updating or deleting a chat,
 * reporting a message, and sharing a post, video or live with a user. Messaging tokens and call
 * tokens come from separate endpoints, and the call token is requested for one target user.
 * Chat-scoped calls put the chat id in the path, where Retrofit URL-encodes it. All calls are
 * suspend functions returning ApiResponse.
 */
package com.live.optube.data.services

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
import com.skydoves.sandwich.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The inbox and request lists take searchText as a non-null String, so the parameter is sent on
 * every call, while getChatMessages pages without any search. The query key of generateCallToken
 * is sent exactly as spelled, targerUser, so renaming the annotation value changes the request the
 * server receives. sendMessage posts a whole Message as the JSON body and is the only send call
 * with a typed response; the share and report calls return NoData.
 */
interface MessagesService {

    // message/v1/getAgoraUser
    @GET("message/v1/getAgoraUser")
    suspend fun getMessageUser(): ApiResponse<AgoraMessageUser>

    // message/v1/chat/getAllChats
    @GET("message/v1/chat/getAllChats")
    suspend fun getInboxChat(
        @Query("page") page: Int,
        @Query("size") pageSize: Int,
        @Query("searchText") search: String,
    ): ApiResponse<ChatListResponse>

    // message/v1/chat/getMyMessageRequests
    @GET("message/v1/chat/getMyMessageRequests")
    suspend fun getMessageRequests(
        @Query("page") page: Int,
        @Query("size") pageSize: Int,
        @Query("searchText") search: String,
    ): ApiResponse<ChatListResponse>

    // message/v1/chat/{chatId}/getMessages
    @GET("message/v1/chat/{chatId}/getMessages")
    suspend fun getChatMessages(
        @Path("chatId") chatId: String,
        @Query("page") page: Int,
        @Query("size") pageSize: Int,
    ): ApiResponse<ChatMessagesResponse>

    // message/v1/sendMessage
    @POST("message/v1/sendMessage")
    suspend fun sendMessage(@Body sendMessageRequest: Message): ApiResponse<SendMessageResponse>

    // message/v1/{chatId}/acceptConversation
    @POST("message/v1/{chatId}/acceptConversation")
    suspend fun acceptChat(@Path("chatId") chatId: String): ApiResponse<NoData>

    // message/v1/updateChatStatus
    @POST("message/v1/updateChatStatus")
    suspend fun updateChatStatus(@Body updateChatStatusRequest: UpdateChatStatusRequest): ApiResponse<NoData>

    // message/v1/{chatId}/deleteChat
    @POST("message/v1/{chatId}/deleteChat")
    suspend fun deleteChat(@Path("chatId") chatId: String): ApiResponse<NoData>

    // message/v1/generateToken
    @GET("message/v1/generateToken")
    suspend fun generateMessageToken(): ApiResponse<AgoraMessageToken>

    // message/v1/chat/generateAgoraTokenForCall?targerUser=your_target_user_id
    @GET("message/v1/chat/generateAgoraTokenForCall")
    suspend fun generateCallToken(@Query("targerUser") targerUser: String): ApiResponse<CallTokenResponse>

    // message/v1/sendPostToUser
    @POST("message/v1/sendPostToUser")
    suspend fun sendPostToUser(@Body sendPostToUserRequest: SendPostToUserRequest): ApiResponse<NoData>

    // message/v1/sendVideoToUser
    @POST("message/v1/sendVideoToUser")
    suspend fun sendVideoToUser(@Body sendVideoToUserRequest: SendVideoToUserRequest): ApiResponse<NoData>

    // message/v1/sendLiveToUser
    @POST("message/v1/sendLiveToUser")
    suspend fun sendLiveToUser(@Body sendLiveToUser: SendLiveToUser): ApiResponse<NoData>

    // message/v1/reportMessage
    @POST("message/v1/reportMessage")
    suspend fun reportMessage(@Body reportMessageRequest: ReportMessageRequest): ApiResponse<NoData>
}
