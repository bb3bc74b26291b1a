package com.live.optube.features.messages.viewholders

import android.view.MenuInflater
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.R
import com.live.optube.databinding.ItemChatBinding
import com.live.optube.extensions.loadImage
import com.live.optube.extensions.showView
import com.live.optube.extensions.timeFromMilliseconds
import com.live.optube.features.messages.adapters.MessageType
import com.live.optube.features.messages.models.Chat
import com.live.optube.features.messages.views.ChatListListener
import com.live.optube.managers.ApplicationManager

/**
 * One row of the chat list. Click and long press report the row's adapter position to
 * chatListListener.
 */
class ChatViewHolder(
    val binding: ItemChatBinding,
    private val chatListListener: ChatListListener,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Listeners are set once per holder rather than in bind. The position is read when the click
     * happens, so it follows the row the holder is currently showing.
     */
    init {
        binding.clContainer.setOnClickListener {
            chatListListener.onChatClicked(bindingAdapterPosition)
        }
        binding.clContainer.setOnLongClickListener {
            showDeleteMenu()
            // Returning true consumes the long press, so the click listener does not also fire.
            true
        }
    }

    fun bind(chat: Chat) {
        // A null hasNewMessages is treated as no new messages.
        binding.frameUnreadMessages.showView(chat.hasNewMessages ?: false)
        // The count is capped for display: 150 shows as "99". A null count leaves tvChatNumber
        // untouched.
        chat.unreadMessagesCount?.run {
            val unreadCount = if (this > 99) 99 else this
            binding.tvChatNumber.text = unreadCount.toString()
        }
        binding.tvName.text = chat.userInfo?.userName
        binding.tvLastMessage.text = getLastMessageText(chat)
        // A missing timestamp sets the time text to null, which shows as empty.
        val date = chat.lastMessageDetails?.timestamp?.timeFromMilliseconds()
        binding.tvMessageTime.text = date
        binding.ivUserImage.loadImage(chat.userInfo?.userProfileImage)
    }

    private fun showDeleteMenu(){
        val popup = PopupMenu(itemView.context,binding.clContainer)
        val menuInflater: MenuInflater = popup.menuInflater
        menuInflater.inflate(R.menu.menu_edit_delete, popup.menu)
        popup.show()
        popup.setOnMenuItemClickListener { item ->
            val id = item.itemId

            if(id == R.id.action_delete){
                chatListListener.onDeleteChatClicked(bindingAdapterPosition)
            }
            false
        }
    }

    /**
     * Builds the preview line from the last message's type. A null or unrecognised type gives an
     * empty string.
     */
    fun getLastMessageText(chat: Chat): String? {

        val lastMessageType: String? = chat.lastMessageDetails?.type
        return when (lastMessageType) {
            MessageType.TEXT.type -> {
                chat.lastMessageDetails?.message
            }
            MessageType.VIDEO.type -> {
                if (chat.lastMessageDetails?.userId != ApplicationManager.userDetails?.userId) {
                    "You shared video"
                } else {
                    "${chat.userInfo?.userName} shared video with you"
                }
            }
            MessageType.POST.type -> {
                if (chat.lastMessageDetails?.userId != ApplicationManager.userDetails?.userId) {
                    "You shared post"
                } else {
                    "${chat.userInfo?.userName} shared post with you"
                }
            }
            MessageType.LIVE.type -> {
                if (chat.lastMessageDetails?.userId != ApplicationManager.userDetails?.userId) {
                    "You shared live"
                } else {
                    "${chat.userInfo?.userName} shared lived with you"
                }
            }
            MessageType.IMAGE.type -> {
                if (chat.lastMessageDetails?.userId != ApplicationManager.userDetails?.userId) {
                    "You sent image"
                } else {
                    "${chat.userInfo?.userName} sent image"
                }
            }
            MessageType.VIDEO_MEDIA.type -> {
                if (chat.lastMessageDetails?.userId != ApplicationManager.userDetails?.userId) {
                    "You sent video"
                } else {
                    "${chat.userInfo?.userName} sent video"
                }
            }
            // Voice and video calls share the same wording.
            MessageType.CALL.type,
            MessageType.VIDEO_CALL.type -> {
                if (chat.lastMessageDetails?.userId != ApplicationManager.userDetails?.userId) {
                    "You called ${chat.userInfo?.userName}"
                } else {
                    "${chat.userInfo?.userName} called you"
                }
            }

            else -> {
                ""
            }
        }
    }

}
