/*
 * Shows a user who liked a post, with their name and picture, and passes row taps and follow taps
 * to callbacks given at bind time. bind replaces both click listeners on every call, so a recycled
 * row always acts on the user it currently shows. bind also moves the name's end constraint
 * whenever it shows or hides the follow button.
 */
package com.live.optube.features.main.posts.viewholders

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.R
import com.live.optube.c2m.storyviewer.utils.hide
import com.live.optube.c2m.storyviewer.utils.show
import com.live.optube.databinding.ItemPostLikerBinding
import com.live.optube.extensions.loadImage
import com.live.optube.features.main.posts.models.response.PostUserDetails
import com.live.optube.managers.ApplicationManager

class PostLikerViewHolder(val binding: ItemPostLikerBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        postUserDetails: PostUserDetails,
        callback: (PostUserDetails) -> Unit,
        followCallback: (PostUserDetails, position: Int) -> Unit
    ) {
        binding.ivUserImage.loadImage(postUserDetails.profilePictureUrl)
        binding.tvName.text = postUserDetails.userName

        binding.root.setOnClickListener {
            callback(postUserDetails)
        }
        binding.btnFollow.setOnClickListener {
            // Reads the position at tap time rather than at bind time.
            followCallback(postUserDetails, bindingAdapterPosition)
        }

        // The follow button is shown only for users not yet followed, and never for the current user
        if (postUserDetails.followedByMe == false && postUserDetails.userId != ApplicationManager.getUserDetails()?.userId) {
            binding.btnFollow.show()
            val params = binding.tvName.layoutParams as ConstraintLayout.LayoutParams
            // Ends the name at the button's start so a long name cannot run under the button.
            params.endToStart = R.id.btnFollow
            // Assigning the params back applies the changed constraint.
            binding.tvName.layoutParams = params
        } else {
            binding.btnFollow.hide()
            val params = binding.tvName.layoutParams as ConstraintLayout.LayoutParams
            // With the button hidden, the name may stretch to the parent's end.
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            binding.tvName.layoutParams = params
        }
    }
}
