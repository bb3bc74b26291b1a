/*
 * Binds one person row in discovery with an avatar, a user name and a follow button. The button's
 * label, text color, background and the stored action all come from the person's friendType. The
 * button is hidden when the person's userId matches the signed-in user's id. bind stores the
 * person and styles the button before it attaches the listeners. A follow click sends the
 * FollowListener the position, an action and the person. A row click sends only the position.
 */
package com.live.optube.features.main.discovery.viewholders

import android.content.Context

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.live.optube.R
import com.live.optube.databinding.ItemPeopleBinding
import com.live.optube.extensions.drawable
import com.live.optube.extensions.loadImage
import com.live.optube.extensions.showView
import com.live.optube.features.user.follow.fragments.FollowType
import com.live.optube.features.user.follow.viewholders.FollowActions
import com.live.optube.features.user.otheruser.FollowFollowing
import com.live.optube.interfaces.FollowListener
import com.live.optube.managers.ApplicationManager

class PeopleViewHolder(val binding: ItemPeopleBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Set by handleFollowButtonStates to the action that matches the label currently shown.
     */
    private var action: FollowActions? = null
    private var people: FollowFollowing? = null

    fun bind(people: FollowFollowing, tagImageCallback: FollowListener, isFollowers: Boolean) {
        this.people = people
        with(binding) {
            ivUserImage.loadImage(people.profilePictureUrl)
            tvName.text = people.userName
            // If userDetails is null, the left side becomes null, so the button shows unless
            // people.userId is also null.
            btnFollow.showView(ApplicationManager.userDetails?.userId != people.userId)
            // This must run on every bind, because a recycled view still holds the previous
            // person's label, color and background.
            handleFollowButtonStates(people, root.context)
            btnFollow.setOnClickListener {
                // Recomputed on each click from friendType, not from the stored action.
                // "following" maps to unfollow. "follower", "unfollow", null or empty map to
                // follow. BOTH maps to unfollow. Any other non-empty value maps to follow.
                val actions: FollowActions = when {
                    people.friendType != null && people.friendType != "" -> when {
                        people.friendType == FollowType.FOLLOWING.type -> FollowActions.UNFOLLOW
                        people.friendType == FollowType.FOLLOWER.type -> FollowActions.FOLLOW
                        people.friendType == "unfollow" -> FollowActions.FOLLOW
                        people.friendType == FollowType.BOTH.type -> FollowActions.UNFOLLOW
                        else -> FollowActions.FOLLOW
                    }

                    else -> {
                        FollowActions.FOLLOW
                    }
                }
                // The position is read at click time, and the person object is passed along with
                // it, so the listener doesn't need to look the person up by index.
                tagImageCallback.onFollowClicked(
                    bindingAdapterPosition,
                    actions,
                    people
                )
            }
            root.setOnClickListener {
                // Opening a profile passes only the position, so the listener resolves the person
                // from its own data.
                tagImageCallback.navigateToProfile(bindingAdapterPosition)
            }
        }
    }

    /**
     * FOLLOWING and BOTH get mako text on the following background and UNFOLLOW. FOLLOWER, FOLLOW
     * and any other value get white text on the blocked-user background and FOLLOW. The labels
     * differ: following, friends, follow back and follow.
     */
    private fun handleFollowButtonStates(
        people: FollowFollowing,
        context: Context
    ) {
        with(binding) {
            when {
                people.friendType == FollowType.FOLLOWING.type -> {
                    btnFollow.text = btnFollow.context.getString(R.string.following)
                    action = FollowActions.UNFOLLOW
                    btnFollow.setTextColor(ContextCompat.getColor(context, R.color.mako))
                    btnFollow.background = context.drawable(R.drawable.background_user_following_btn)
                }
                people.friendType == FollowType.FOLLOWER.type -> {
                    btnFollow.text = btnFollow.context.getString(R.string.follow_back)
                    action = FollowActions.FOLLOW
                    btnFollow.setTextColor(ContextCompat.getColor(context, R.color.white))
                    btnFollow.background =
                        context.drawable(R.drawable.background_blocked_user_btn)
                }
                // This branch looks the same as the else branch, but because it is listed it takes
                // precedence over the fallback.
                people.friendType == FollowType.FOLLOW.type -> {
                    btnFollow.text = btnFollow.context.getString(R.string.follow)
                    action = FollowActions.FOLLOW
                    btnFollow.setTextColor(ContextCompat.getColor(context, R.color.white))
                    btnFollow.background =
                        context.drawable(R.drawable.background_blocked_user_btn)
                }
                people.friendType == FollowType.BOTH.type -> {
                    btnFollow.text = btnFollow.context.getString(R.string.friends)
                    action = FollowActions.UNFOLLOW
                    btnFollow.setTextColor(ContextCompat.getColor(context, R.color.mako))
                    btnFollow.background = context.drawable(R.drawable.background_user_following_btn)
                }
                else -> {
                    btnFollow.text= btnFollow.context.getString(R.string.follow)
                    action = FollowActions.FOLLOW
                    btnFollow.setTextColor(ContextCompat.getColor(context, R.color.white))
                    btnFollow.background =
                        context.drawable(R.drawable.background_blocked_user_btn)
                }
            }
        }
    }
}
