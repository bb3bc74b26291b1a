/*
 * Fills a liker-style row with a story viewer's picture and name, reusing the post liker layout
 * but hiding its follow button.
 */
package com.live.optube.features.main.stories.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.live.optube.c2m.storyviewer.utils.hide
import com.live.optube.databinding.ItemPostLikerBinding
import com.live.optube.extensions.loadImage
import com.live.optube.features.main.posts.models.response.PostUserDetails
import com.live.optube.features.messages.models.MessageUser

class StorySeenByViewHolder(val binding: ItemPostLikerBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(postUserDetails: MessageUser, callback: (PostUserDetails) -> Unit) {
        binding.ivUserImage.loadImage(postUserDetails.profilePictureUrl)
        binding.tvName.text = postUserDetails.userName
        // The button is hidden on every bind, so a recycled row never shows it.
        binding.btnFollow.hide()
    }

}
