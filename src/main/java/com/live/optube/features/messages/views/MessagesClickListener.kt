/*
 * Callbacks from the message list: separate taps on the user's own media and the other user's
 * media, each with its MessageType, and long presses with the view.
 */
package com.live.optube.features.messages.views

import android.view.View
import com.live.optube.features.messages.adapters.MessageType
import com.live.optube.features.messages.models.Message

interface MessagesClickListener {
    fun onMyMediaMessageClicked(message: Message, shareMessageType: MessageType)
    fun onOtherMediaMessageClicked(message: Message, shareMessageType: MessageType)
    fun onMessageLongPressClicked(message: Message, view: View)
}
