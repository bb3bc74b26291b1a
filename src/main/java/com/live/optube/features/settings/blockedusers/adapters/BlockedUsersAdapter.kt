/*
 * Backs a RecyclerView of blocked users. Each row is bound from a mutable list of FollowFollowing
 * entries, together with the listener. The list is changed in place by appending a page, removing
 * a row or updating one row's follow state, and each change is followed by the matching
 * RecyclerView notification.
 */
package com.live.optube.features.settings.blockedusers.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemBlockedUsersBinding
import com.live.optube.features.settings.blockedusers.view.BlockedUserListener
import com.live.optube.features.settings.blockedusers.viewholders.BlockedUsersViewHolder
import com.live.optube.features.user.follow.fragments.FollowType
import com.live.optube.features.user.otheruser.FollowFollowing

class BlockedUsersAdapter(private var list: ArrayList<FollowFollowing>,private val callback : BlockedUserListener):RecyclerView.Adapter<BlockedUsersViewHolder>() {

    fun appendData(users:ArrayList<FollowFollowing>){
        list.addAll(users)
        notifyDataSetChanged()
    }

    fun removeItem(position: Int) {
        // The position must be inside the list or removeAt throws. notifyItemRemoved lets the
        // other rows shift without rebinding them all.
        list.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockedUsersViewHolder {
        val binding = ItemBlockedUsersBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return BlockedUsersViewHolder(binding)
    }

    fun setUserFollowStatus(position: Int, followType: FollowType) {
        list[position].isLoading = false
        list[position].friendType = followType.type
        // Unit is sent as a payload, but only the two-argument onBindViewHolder is overridden, so
        // the row is still rebound in full.
        notifyItemChanged(position, Unit)
    }

    override fun onBindViewHolder(holder: BlockedUsersViewHolder, position: Int) {
        holder.bind(list[position],callback)
    }

    override fun getItemCount(): Int {
        return list.size
    }

}
