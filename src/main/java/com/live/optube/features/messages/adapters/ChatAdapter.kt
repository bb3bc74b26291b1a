/*
 * Shows a list of Chat rows in a RecyclerView, one ChatViewHolder per item, each given the shared
 * ChatListListener. Callers can replace, extend or shrink the messages list through the methods
 * below, and each method notifies the view after changing it.
 */
package com.live.optube.features.messages.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemChatBinding
import com.live.optube.features.messages.models.Chat
import com.live.optube.features.messages.viewholders.ChatViewHolder
import com.live.optube.features.messages.views.ChatListListener

class ChatAdapter(
    var messages: MutableList<Chat>,
    private val chatListListener: ChatListListener,
) : RecyclerView.Adapter<ChatViewHolder>() {

    /**
     * Set on the first onCreateViewHolder call; reading it before any row is created throws.
     */
    lateinit var context: Context

    /**
     * Returns the live list, so edits made through it skip the notify calls.
     */
    fun getChatList(): MutableList<Chat> {
        return messages
    }

    /**
     * position must be in 0 until size, or removeAt throws.
     */
    fun removeItem(position: Int) {
        messages.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        context = parent.context
        return ChatViewHolder(
            ItemChatBinding.inflate(LayoutInflater.from(context), parent, false), chatListListener
        )
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    fun appendData(data: ArrayList<Chat>) {
        this.messages.addAll(data)
        notifyDataSetChanged()
    }

    fun setDataSource(data: ArrayList<Chat>) {
        this.messages = data
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        holder.bind(messages[position])
    }
}
