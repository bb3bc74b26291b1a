/*
 * Analytics event named "chat". It carries the chat event type and the chat id as two string
 * parameters in a new Bundle on each read.
 */
package com.live.optube.managers

import android.os.Bundle

class ChatEvent(private val type: String, private val chatId: String) : AppEvent {
    override val eventName: String
        get() = "chat"

    override val eventParameters: Bundle
        get() {
            val params = Bundle()
            params.putString("chat_event_type", type)
            params.putString("chat_event_id", chatId)
            return params
        }
}
