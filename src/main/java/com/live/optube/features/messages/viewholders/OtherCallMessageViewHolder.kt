/*
 * Binds a call entry from the other participant, with their profile picture beside a voice or
 * video call label and the formatted time. The shouldHidePic flag lets the caller hide the
 * picture. Because holders are recycled, both visibility states are set on every bind.
 */
package com.live.optube.features.messages.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.R
import com.live.optube.databinding.ItemOtherCallMessageBinding
import com.live.optube.extensions.invisible
import com.live.optube.extensions.loadImage
import com.live.optube.extensions.timeFromMilliseconds
import com.live.optube.features.messages.adapters.MessageType
import com.live.optube.features.messages.models.Message
import com.live.optube.features.messages.models.MessageUser
import com.live.optube.features.messages.views.MessagesClickListener

class OtherCallMessageViewHolder(val binding: ItemOtherCallMessageBinding) :
    RecyclerView.ViewHolder(binding.root) {

    val context = binding.root.context

    fun bind(
        message: Message,
        otherUserInfo: MessageUser?,
        messagesClickListener: MessagesClickListener,
        shouldHidePic: Boolean
    ) {

        // The picture is hidden when shouldHidePic is true and shown again when it is false.
        if (shouldHidePic)
            binding.ivUserImage.invisible()
        else
            binding.ivUserImage.visibility = View.VISIBLE

        // Any type other than CALL falls to the video branch, so the icon and the label always
        // match each other.
        if (message.type == MessageType.CALL.type) {
            binding.ivCallType.setImageResource(R.drawable.ic_voice_call)
            binding.tvMessage.text =
                "${context.getText(R.string.voice_call)} ${message.timestamp?.timeFromMilliseconds() ?: ""}"
        } else {
            binding.ivCallType.setImageResource(R.drawable.ic_video_chat_call)
            binding.tvMessage.text =
                "${context.getText(R.string.video_call)} ${message.timestamp?.timeFromMilliseconds() ?: ""}"
        }
        // The URL is null when no user info was passed, and it goes to loadImage unchanged.
        val imgUrl = otherUserInfo?.profileImageUrl
        binding.ivUserImage.loadImage(imgUrl)
    }
}
