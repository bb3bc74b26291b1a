/*
 * Callbacks for adding a story, or for opening one at its index in the given list.
 */
package com.live.optube.features.main.posts.views

import com.live.optube.features.main.stories.models.Story

interface StoryClickListener {
    fun onAddStoryClicked()
    fun onStoryClicked(story: Story, clickedStoryIndex: Int, stories: ArrayList<Story>)
}
