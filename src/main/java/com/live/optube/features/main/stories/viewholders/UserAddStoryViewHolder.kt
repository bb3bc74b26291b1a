/*
 * Shows the entry's profile picture in the add-story slot and routes any tap on the row to the
 * listener's add-story action instead of opening a story.
 */
package com.live.optube.features.main.stories.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemAddStoryBinding
import com.live.optube.extensions.loadImage
import com.live.optube.features.main.posts.views.StoryClickListener
import com.live.optube.features.main.stories.models.Story

class UserAddStoryViewHolder(var binding: ItemAddStoryBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(story: Story, storyClickListener: StoryClickListener) {
        binding.ivUserImage.loadImage(story.userDetails.profilePictureUrl)
        binding.root.setOnClickListener {
            // No story or position is passed, only the add action.
            storyClickListener.onAddStoryClicked()
        }
    }
}
