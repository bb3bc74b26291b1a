/*
 * Binds a text message from the other participant with its time, the sender's picture and a
 * long-press hook that hands the message and the view to the screen's listener. Unlike the call
 * variant, it takes otherUserInfo as its first parameter.
 */
package com.live.optube.features.messages.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemOtherTextMessageBinding
import com.live.optube.extensions.invisible
import com.live.optube.extensions.loadImage
import com.live.optube.extensions.timeFromMilliseconds
import com.live.optube.features.messages.models.Message
import com.live.optube.features.messages.models.MessageUser
import com.live.optube.features.messages.views.MessagesClickListener

class OtherMessageViewHolder(val binding: ItemOtherTextMessageBinding) :
    RecyclerView.ViewHolder(binding.root) {


    fun bind(
        otherUserInfo: MessageUser?,
        message: Message,
        messagesClickListener: MessagesClickListener,
        shouldHidePic: Boolean
    ) {
        // The picture visibility is set on each bind, so a recycled holder does not keep
        // the visibility it had.
        if (shouldHidePic)
            binding.ivUserImage.invisible()
        else
            binding.ivUserImage.visibility = View.VISIBLE

        binding.tvMessage.text = message.message
        binding.tvDate.text = message.timestamp?.timeFromMilliseconds()

        // Returning true consumes the long press, so a normal click does not also fire.
        binding.root.setOnLongClickListener {
            messagesClickListener.onMessageLongPressClicked(message, it)
            true
        }

        // A null otherUserInfo gives a null URL, which goes to loadImage as it is.
        val imgUrl = otherUserInfo?.profileImageUrl
        binding.ivUserImage.loadImage(imgUrl)

    }
}
