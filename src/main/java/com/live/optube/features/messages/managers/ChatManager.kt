/*
 * Wraps one shared Agora RTM client for peer chat. initRtm must run first to create it, then
 * loginUser signs in and stores the uid. sendMessageByType builds a Message from an entity and
 * passes it to sendPeerMessage, which serializes it to JSON with moshi and sends it to one peer.
 * The client and agoraUserId live in this singleton and are shared by all callers.
 */
package com.live.optube.features.messages.managers

import android.content.Context
import com.live.optube.R
import com.live.optube.features.messages.adapters.MessageType
import com.live.optube.features.messages.models.Message
import com.live.optube.utils.moshi.moshi
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.SendMessageOptions
import java.util.Calendar

object ChatManager {

    /**
     * Null until initRtm succeeds; while it is null, every method except getRtmClient skips its
     * client work through safe calls.
     */
    private var rtmClient: RtmClient? = null

    /**
     * Throws NullPointerException if initRtm has not yet created the client.
     */
    fun getRtmClient(): RtmClient {
        return rtmClient!!
    }

    /**
     * Set by loginUser before the login result arrives, so it holds the uid even when login fails.
     */
    var agoraUserId: String? = null

    fun initRtm(
        context: Context,
        rtmClientListener: RtmClientListener
    ) {
        try {
            rtmClient = RtmClient.createInstance(
                context,
                context.getString(R.string.agora_app_id),
                rtmClientListener
            )
        } catch (e: Exception) {
            // Any exception from createInstance is rethrown as this RuntimeException, so callers
            // see a single exception type.
            throw RuntimeException("RTM initialization failed!")
        }
    }

    fun loginUser(token: String, uid: String, successCallback: (Boolean) -> Unit) {

        this.agoraUserId = uid

        // If the client is null, login is skipped and successCallback is never called.
        rtmClient?.login(token, uid , object : ResultCallback<Void?> {
            override fun onSuccess(responseInfo: Void?) {

                successCallback(true)
            }

            override fun onFailure(errorInfo: ErrorInfo?) {

                successCallback(false)
            }
        })


    }

    fun logout() {
        rtmClient?.logout(null)
    }

    /**
     * Returns the current epoch time in milliseconds as a decimal string.
     */
    fun timeInMilli(): String {

        return Calendar.getInstance().timeInMillis.toString()
    }

    fun sendMessageByType(
        context: Context,
        entityType: MessageType,
        entityId: String,
        entityImage: String,
        entityDesc: String?,
        agoraUserId: String,
        senderUserId: String,
        chatId: String?,
        callback: (success: Boolean, message: Message) -> Unit
    ) {
        // date and timestamp come from separate calls and can differ by a millisecond.
        // isFirstMessage is "true" when chatId is null or empty.
        val message = Message(
            type = entityType.type,
            mediaUrl = entityImage,
            entityId = entityId,
            message = entityDesc,
            date = timeInMilli(),
            timestamp = timeInMilli(),
            agoraUserId = agoraUserId,
            userId = senderUserId,
            chatId = chatId,
            isFirstMessage = (chatId.isNullOrEmpty()).toString()
        )

        // The peer is the agoraUserId argument, which shadows the object's field of the same name.
        sendPeerMessage(agoraUserId, message, callback = callback)

    }

    fun sendPeerMessage(
        peerId: String,
        message: Message,
        callback: (success: Boolean, message: Message) -> Unit
    ) {
        val sendMessageOptions = SendMessageOptions()

        // With no client, rtmMessage stays null and the send below is skipped, yet the callback
        // still reports true.
        val rtmMessage = rtmClient?.createMessage()?.apply {
            text = moshi.adapter(Message::class.java).toJson(message)
        }

        // The caller is notified right away, before delivery is confirmed
        callback(true,message)
        rtmClient?.sendMessageToPeer(peerId, rtmMessage, sendMessageOptions, object : ResultCallback<Void?> {
            override fun onSuccess(responseInfo: Void?) {
            }

            override fun onFailure(errorInfo: ErrorInfo?) {
                errorInfo?.errorCode
            }

        })
    }

}
