/*
 * Lists FollowFollowing users in a RecyclerView. Each row is bound by a ShareMessageViewHolder and
 * handed the callback, so row actions reach the caller with the user and an Int argument.
 */
package com.live.optube.features.messages.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemMessageShareBinding
import com.live.optube.features.messages.viewholders.ShareMessageViewHolder
import com.live.optube.features.user.otheruser.FollowFollowing

class ShareMessageAdapter(
    private val context: Context,
    var list: ArrayList<FollowFollowing>,
    val callback: (FollowFollowing, Int) -> Unit
) : RecyclerView.Adapter<ShareMessageViewHolder>() {

    private var isFollowers = false
    /**
     * Uses the given list object itself, so later appendDataSource calls add to the caller's list.
     */
    fun setDataSource(users: ArrayList<FollowFollowing>) {
        list = users
        notifyDataSetChanged()
    }

    /**
     * Adds to the end and redraws the whole list rather than only the inserted range.
     */
    fun appendDataSource(requests: List<FollowFollowing>) {
        list.addAll(requests)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareMessageViewHolder {
        val binding = ItemMessageShareBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShareMessageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ShareMessageViewHolder, position: Int) {
        holder.bind(list[position], callback)
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
