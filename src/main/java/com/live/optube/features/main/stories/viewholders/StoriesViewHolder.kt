/*
 * Binds one story entry to an avatar row: it loads the poster's picture and name, picks a seen or
 * unseen border for other users' stories, and forwards clicks together with the whole story list.
 */
package com.live.optube.features.main.stories.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.live.optube.R
import com.live.optube.databinding.ItemStoryBinding
import com.live.optube.extensions.loadImage
import com.live.optube.features.main.posts.views.StoryClickListener
import com.live.optube.features.main.stories.models.Story
import com.live.optube.managers.ApplicationManager

class StoriesViewHolder(var binding: ItemStoryBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
        story: Story,
        storyClickListener: StoryClickListener,
        storeis: ArrayList<Story>
    ) {
        if (story.userDetails.userId != ApplicationManager.getUserDetails()?.userId.toString()) {
            // An empty story list counts as all seen, because all returns true on empty input,
            // while a null list yields null, fails the == true test and gets the unseen border.
            if (story.userStories?.all { it.seen } == true) {
                binding.storyBorderImage.setImageResource(R.drawable.background_story_seen_boarder)
            } else {
                binding.storyBorderImage.setImageResource(R.drawable.background_story_un_seen_boarder)
            }
        }
        binding.ivUserImage.loadImage(story.userDetails.profilePictureUrl)
        binding.tvUserName.text = story.userDetails.userName
        binding.root.setOnClickListener {
            // The position passed on is one less than the adapter position, so adapter position 1
            // arrives as 0.
            storyClickListener.onStoryClicked(story, bindingAdapterPosition - 1, storeis)
        }
    }
}
