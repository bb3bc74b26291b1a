/*
 * Shows one user in a share list with their name, their avatar and a send button that reports the
 * user and the row position to the callback.
 */
package com.live.optube.features.messages.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.live.optube.R
import com.live.optube.databinding.ItemMessageShareBinding
import com.live.optube.extensions.loadImage
import com.live.optube.features.user.otheruser.FollowFollowing

class ShareMessageViewHolder (
    val binding: ItemMessageShareBinding
) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(followFollowing: FollowFollowing,callback: (FollowFollowing,Int)->Unit) {

        binding.tvName.text = followFollowing.userName
        binding.ivUserImage.loadImage(followFollowing.profilePictureUrl, R.drawable.ic_default_avatar)
        binding.btnSend.setOnClickListener {
            // The position is read when the button is clicked, not when the row is bound, so it
            // follows later list changes.
            callback(followFollowing,bindingAdapterPosition)
        }
    }
}
