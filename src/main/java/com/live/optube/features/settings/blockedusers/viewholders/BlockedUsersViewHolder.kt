/*
 * Fills one list row with a blocked user's picture and name. The unblock button sends the user and
 * the row's position to the BlockedUserListener, and tapping anywhere else on the row asks it to
 * open that user's profile.
 */
package com.live.optube.features.settings.blockedusers.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemBlockedUsersBinding
import com.live.optube.extensions.loadImage
import com.live.optube.features.settings.blockedusers.view.BlockedUserListener
import com.live.optube.features.user.otheruser.FollowFollowing

class BlockedUsersViewHolder(val binding: ItemBlockedUsersBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(people: FollowFollowing, tagImageCallback: BlockedUserListener) {
        binding.ivUserImage.loadImage(people.profilePictureUrl)
        binding.tvName.text = people.userName
        binding.unblockedBtn.setOnClickListener {
            // The position is read when the button is clicked, not when the row is bound, so it
            // matches the row's current place in the adapter. It is RecyclerView.NO_POSITION while
            // the row is being removed.
            tagImageCallback.unBlockUser(people, bindingAdapterPosition)
        }
        binding.root.setOnClickListener {
            tagImageCallback.navigateToProfile(people)
        }
    }
}
