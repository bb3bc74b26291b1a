/*
 * Binds one share-dialog row, either a followed user with a selected or unselected icon, or a
 * fixed trailing "Other" entry. Both bind paths report clicks through the same callback with the
 * row's adapter position, and the caller keeps the selection state.
 */
package com.live.optube.dialogs.sharedialog.adapater

import androidx.recyclerview.widget.RecyclerView

import com.live.optube.R
import com.live.optube.databinding.ItemShareFriendBinding
import com.live.optube.extensions.drawable
import com.live.optube.extensions.loadImage
import com.live.optube.features.user.otheruser.FollowFollowing

class ShareDialogFirendViewHolder(val binding: ItemShareFriendBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(followFollowing: FollowFollowing, callback: (Int) -> Unit) {
        binding.ivUserName.text = followFollowing.userName
        binding.ivUserImage.loadImage(followFollowing.profilePictureUrl, R.drawable.ic_default_avatar)
        if (followFollowing.selected) {
            binding.ivSelectedIcon.setImageDrawable(itemView.context.drawable(R.drawable.ic_share_friend_selected))
        } else {
            binding.ivSelectedIcon.setImageDrawable(itemView.context.drawable(R.drawable.ic_share_friend_unselected))
        }
        // The position is read when the click happens, not at bind time, so it stays correct after
        // items move. It is RecyclerView.NO_POSITION if the row is no longer bound.
        itemView.setOnClickListener { callback(bindingAdapterPosition) }
    }


    fun bindOtherView(callback: (Int) -> Unit){
        binding.ivUserName.text = "Other"
        binding.ivUserImage.loadImage("", R.drawable.ic_default_avatar)
        binding.ivSelectedIcon.setImageDrawable(itemView.context.drawable(R.drawable.ic_share_friend_unselected))
        itemView.setOnClickListener { callback(bindingAdapterPosition) }
    }
}
