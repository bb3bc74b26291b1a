/*
 * Feeds a RecyclerView with the friend list plus one extra "Other" row at the end. Positions 0 to
 * list.size - 1 map to users and position list.size is the Other row. A caller that gets a click
 * position must check it against the list size before indexing.
 */
package com.live.optube.dialogs.sharedialog.adapater

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.live.optube.databinding.ItemShareFriendBinding
import com.live.optube.features.user.otheruser.FollowFollowing

class ShareDialogFriendsAdapter(
    private val context: Context,
    var list: ArrayList<FollowFollowing>,
   val callback : (Int)->Unit
) : RecyclerView.Adapter<ShareDialogFirendViewHolder>() {

    private var isFollowers = false
    fun setDataSource(users: ArrayList<FollowFollowing>) {
        this.list = users
        notifyDataSetChanged()
    }

    fun appendDataSource(requests: List<FollowFollowing>) {
        this.list.addAll(requests)
        notifyDataSetChanged()
    }

    fun getForiendsList():ArrayList<FollowFollowing>{
        return list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareDialogFirendViewHolder {
        val binding =
            ItemShareFriendBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShareDialogFirendViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ShareDialogFirendViewHolder, position: Int) {
        // With 3 friends, getItemCount is 4 and position 3 renders the Other row.
        if(position == list.size){
            holder.bindOtherView(callback)
        }else{
            holder.bind(list[position],callback)
        }

    }

    override fun getItemCount(): Int {
        return list.size + 1
    }

    /**
     * Flips the selection in place and redraws only that row. Passing the Other position
     * (list.size) throws IndexOutOfBoundsException.
     */
    fun updateSelectedItem(position: Int) {
        list[position].selected = !list[position].selected
        notifyItemChanged(position)
    }
}
