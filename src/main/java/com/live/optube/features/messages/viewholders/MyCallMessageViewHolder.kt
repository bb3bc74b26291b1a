/*
 * Binds the current user's own call entry in a message list. It picks the icon and label from the
 * message type and appends the formatted timestamp. Each bind sets both the icon and the text, so
 * nothing from a recycled row's earlier message stays on screen.
 */
package com.live.optube.features.messages.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.live.optube.R
import com.live.optube.databinding.ItemMyCallBinding
import com.live.optube.extensions.timeFromMilliseconds
import com.live.optube.features.messages.adapters.MessageType
import com.live.optube.features.messages.models.Message
import com.live.optube.features.messages.models.MessageUser
import com.live.optube.features.messages.views.MessagesClickListener

class MyCallMessageViewHolder(val binding: ItemMyCallBinding) :
    RecyclerView.ViewHolder(binding.root) {

    val context = binding.root.context

    fun bind(
        message: Message,
        otherUserInfo: MessageUser?,
        messagesClickListener: MessagesClickListener
    ) {
        // Only the CALL type is shown as a voice call. Any other type that reaches this holder
        // shows as a video call.
        if (message.type == MessageType.CALL.type) {
            binding.ivCallType.setImageResource(R.drawable.ic_voice_call)
            // A null timestamp leaves only the label followed by a space.
            binding.tvMessage.text =
                "${context.getText(R.string.voice_call)} ${message.timestamp?.timeFromMilliseconds() ?: ""}"

        } else {
            binding.ivCallType.setImageResource(R.drawable.ic_video_chat_call)
            binding.tvMessage.text =
                "${context.getText(R.string.video_call)} ${message.timestamp?.timeFromMilliseconds() ?: ""}"
        }
    }
}
