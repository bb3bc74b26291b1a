/*
 * Shows the current user's own text message with its time and passes long presses to the screen's
 * click listener.
 */
package com.live.optube.features.messages.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemMyTextMessageBinding
import com.live.optube.extensions.timeFromMilliseconds
import com.live.optube.features.messages.models.Message
import com.live.optube.features.messages.views.MessagesClickListener

class MyMessageViewHolder(val binding: ItemMyTextMessageBinding) :
    RecyclerView.ViewHolder(binding.root) {


    fun bind(
        message: Message,
        messagesClickListener: MessagesClickListener
    ) {
        binding.tvMessage.text = message.message
        binding.tvDate.text = message.timestamp?.timeFromMilliseconds()
        // Returning true consumes the long press, so a normal click does not also fire. The
        // listener gets both the message and the pressed view.
        binding.root.setOnLongClickListener {
            messagesClickListener.onMessageLongPressClicked(message, it)
            true
        }
    }
}
