/*
 * Renders a conversation as a RecyclerView list with six row layouts: text, media and call
 * messages, each with a MY and an OTHER variant. getItemViewType sorts each Message by its type
 * string and sender id, and onCreateViewHolder inflates the matching binding. onBindViewHolder
 * then checks the holder class and passes the message, the relevant MessageUser and the shared
 * click listener. OTHER rows also get a flag from shouldHidePic, which looks one row ahead. Pages
 * of messages are inserted at the front and single messages added at the end, and every change
 * redraws the whole list.
 */
package com.live.optube.features.messages.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemMyCallBinding
import com.live.optube.databinding.ItemMyMediaMessageBinding
import com.live.optube.databinding.ItemMyTextMessageBinding
import com.live.optube.databinding.ItemOtherCallMessageBinding
import com.live.optube.databinding.ItemOtherMediaMessageBinding
import com.live.optube.databinding.ItemOtherTextMessageBinding
import com.live.optube.features.messages.models.Message
import com.live.optube.features.messages.models.MessageUser
import com.live.optube.features.messages.viewholders.MyCallMessageViewHolder
import com.live.optube.features.messages.viewholders.MyMessageViewHolder
import com.live.optube.features.messages.viewholders.OtherCallMessageViewHolder
import com.live.optube.features.messages.viewholders.OtherMessageViewHolder
import com.live.optube.features.messages.viewholders.media.MyMediaMessageViewHolder
import com.live.optube.features.messages.viewholders.media.OtherMediaMessageViewHolder
import com.live.optube.features.messages.views.MessagesClickListener
import com.live.optube.managers.ApplicationManager

class InboxMessagesAdapter(
    var messages: MutableList<Message>,
    val messagesClickListener: MessagesClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned in onCreateViewHolder; reading it before the first row is created throws.
     */
    lateinit var context: Context

    /**
     * Set by the caller; until then null is passed as-is to the holders that take it.
     */
    var myUserInfo: MessageUser? = null
    var otherUserInfo: MessageUser? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context

        // OTHER_MESSAGES and any unlisted view type fall to the else branch and get an
        // OtherMessageViewHolder.
        return when (viewType) {
            MessagesHolder.MY_MESSAGES.type -> MyMessageViewHolder(
                ItemMyTextMessageBinding.inflate(
                    LayoutInflater.from(context), parent, false
                )
            )
            MessagesHolder.MY_MEDIA_MESSAGES.type -> MyMediaMessageViewHolder(
                ItemMyMediaMessageBinding.inflate(LayoutInflater.from(context), parent, false)
            )
            MessagesHolder.OTHER_MEDIA_MESSAGES.type -> OtherMediaMessageViewHolder(
                ItemOtherMediaMessageBinding.inflate(LayoutInflater.from(context), parent, false)
            )
            MessagesHolder.MY_CALL_MESSAGES.type -> MyCallMessageViewHolder(
                ItemMyCallBinding.inflate(LayoutInflater.from(context), parent, false)
            )
            MessagesHolder.OTHER_CALL_MESSAGES.type -> OtherCallMessageViewHolder(
                ItemOtherCallMessageBinding.inflate(LayoutInflater.from(context), parent, false)
            )
            else -> OtherMessageViewHolder(ItemOtherTextMessageBinding.inflate(LayoutInflater.from(context),
                parent,
                false))
        }
    }

    /**
     * Three tiers by type: TEXT first. Then anything other than CALL and VIDEO_CALL counts as
     * media, so IMAGE, VIDEO, LIVE, POST or an unknown string. CALL and VIDEO_CALL count as calls.
     */
    override fun getItemViewType(position: Int): Int {
        return if (messages[position].type == MessageType.TEXT.type) {
            // A userId that differs from the current user's id string picks the MY variant, and an
            // equal one picks the OTHER variant. When userDetails is null the comparison is
            // against the string "null".
            if (messages[position].userId != ApplicationManager.userDetails?.userId.toString()
            ) MessagesHolder.MY_MESSAGES.type else MessagesHolder.OTHER_MESSAGES.type
        } else if ((messages[position].type != MessageType.VIDEO_CALL.type) && (messages[position].type != MessageType.CALL.type)) {
            if (messages[position].userId != ApplicationManager.userDetails?.userId.toString()
            ) MessagesHolder.MY_MEDIA_MESSAGES.type else MessagesHolder.OTHER_MEDIA_MESSAGES.type
        } else {
            if (messages[position].userId != ApplicationManager.userDetails?.userId.toString()
            ) MessagesHolder.MY_CALL_MESSAGES.type else MessagesHolder.OTHER_CALL_MESSAGES.type
        }
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = messages[position]

        // MyMessageViewHolder gets no user info, MyMediaMessageViewHolder gets myUserInfo and
        // MyCallMessageViewHolder gets otherUserInfo. The three OTHER holders receive
        // otherUserInfo and the shouldHidePic flag.
        if (holder is MyMessageViewHolder) holder.bind(message, messagesClickListener)
        else if (holder is OtherMessageViewHolder) holder.bind(otherUserInfo,
            message,
            messagesClickListener,
            shouldHidePic(position))
        else if (holder is MyMediaMessageViewHolder) holder.bind(message,
            myUserInfo,
            messagesClickListener)
        else if (holder is MyCallMessageViewHolder) holder.bind(message,
            otherUserInfo,
            messagesClickListener)
        else if (holder is OtherCallMessageViewHolder) holder.bind(message,
            otherUserInfo,
            messagesClickListener,
            shouldHidePic(position))
        else if (holder is OtherMediaMessageViewHolder) holder.bind(message,
            otherUserInfo,
            messagesClickListener,
            shouldHidePic(position))
    }

    /**
     * Inserts at index 0, so the batch keeps its own order and lands ahead of the existing
     * messages; appendPageData does the same.
     */
    fun appendData(items: ArrayList<Message>) {
        this.messages.addAll(0, items)
        notifyDataSetChanged()
    }

    fun appendPageData(items: ArrayList<Message>) {
        this.messages.addAll(0, items)
        notifyDataSetChanged()
    }

    /**
     * Adds at the end, unlike the two page methods, which insert at the front.
     */
    fun appendItem(item: Message) {
        this.messages.add(item)
        notifyDataSetChanged()
    }

    // The avatar is hidden when the next message also comes from the other user.
    private fun shouldHidePic(position: Int): Boolean {
        // The last row has no next row and always shows the picture. With five rows, position 3
        // checks the type of row 4, and OTHER_MEDIA_MESSAGES there gives true.
        return if (position < messages.size - 1) {
            when (getItemViewType(position + 1)) {
                MessagesHolder.OTHER_MESSAGES.type, MessagesHolder.OTHER_MEDIA_MESSAGES.type, MessagesHolder.OTHER_CALL_MESSAGES.type -> true
                else -> false
            }
        } else {
            false
        }
    }
}
