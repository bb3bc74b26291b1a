/*
 * Binds one person row of a follow list: avatar, name and a follow button whose label, colours and
 * pending action come from the person's friendType. bind fills the views and then calls
 * handleFollowButtonStates, which records in the action field what a button tap should request.
 * The button and row listeners read that field and bindingAdapterPosition only when tapped, so
 * they report the holder's current position and latest state to the FollowListener.
 */
package com.live.optube.features.user.follow.viewholders

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.R
import com.live.optube.databinding.ItemPeopleBinding
import com.live.optube.extensions.color
import com.live.optube.extensions.drawable
import com.live.optube.extensions.loadImage
import com.live.optube.features.user.follow.fragments.FollowType
import com.live.optube.features.user.otheruser.FollowFollowing
import com.live.optube.interfaces.FollowListener

class FollowFollowingViewHolder(
    val binding: ItemPeopleBinding

) :
    RecyclerView.ViewHolder(binding.root) {

    private var people: FollowFollowing? = null
    /**
     * Set only by handleFollowButtonStates; stays null until a friendType matches a branch, and
     * while it is null a button tap sends nothing.
     */
    private var action: FollowActions? = null

    fun bind(people: FollowFollowing, tagImageCallback: FollowListener, isFollowers: Boolean) {
        this.people = people
        loadImage(binding.ivUserImage, people.profilePictureUrl)
        binding.tvName.text = people.userName
        handleFollowButtonStates(people, binding.root.context)
        binding.btnFollow.setOnClickListener {
            this.action?.let {
                tagImageCallback.onFollowClicked(
                    bindingAdapterPosition,
                    it,
                    people
                )
            }
        }
        binding.root.setOnClickListener {
            // Only the position is passed here, unlike the button tap, which also passes the
            // person and the action.
            tagImageCallback.navigateToProfile(bindingAdapterPosition)
        }

    }

    private fun handleFollowButtonStates(people: FollowFollowing, context: Context) {
        // Compares against each FollowType's type value; FOLLOWING or BOTH yields UNFOLLOW with
        // grey text, while FOLLOWER or FOLLOW yields FOLLOW with white text, the pairs differing
        // only in their label.
        when (people.friendType) {
            FollowType.FOLLOWING.type -> {

                binding.btnFollow.text =
                    binding.btnFollow.context.getString(R.string.following)
                action = FollowActions.UNFOLLOW
                binding.btnFollow.setTextColor(context.color(R.color.gray2))
                binding.btnFollow.background = context.drawable(R.drawable.background_user_following_btn)

            }
            FollowType.FOLLOWER.type -> {

                binding.btnFollow.text =
                    binding.btnFollow.context.getString(R.string.follow_back)
                action = FollowActions.FOLLOW
                binding.btnFollow.setTextColor(context.color(R.color.white))
                binding.btnFollow.background = context.drawable(R.drawable.background_blocked_user_btn)

            }
            FollowType.FOLLOW.type -> {

                binding.btnFollow.text =
                    binding.btnFollow.context.getString(R.string.follow)
                action = FollowActions.FOLLOW
                binding.btnFollow.setTextColor(context.color(R.color.white))
                binding.btnFollow.background = context.drawable(R.drawable.background_blocked_user_btn)

            }
            FollowType.BOTH.type -> {

                binding.btnFollow.text =
                    binding.btnFollow.context.getString(R.string.friends)
                action = FollowActions.UNFOLLOW
                binding.btnFollow.setTextColor(context.color(R.color.gray2))
                binding.btnFollow.background = context.drawable(R.drawable.background_user_following_btn)

            }
        }
    }

}
