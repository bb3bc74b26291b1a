/*
 * Renders a list of stories as two cell kinds: the logged-in user's entry becomes an add-story
 * cell and every other entry a story cell. getItemViewType picks the kind per position,
 * onCreateViewHolder inflates the matching binding and holder, and onBindViewHolder hands each
 * holder its story and the shared click listener. The storeis list is the single data source,
 * grown in place by appendData.
 */
package com.live.optube.features.main.stories.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.live.optube.databinding.ItemAddStoryBinding
import com.live.optube.databinding.ItemStoryBinding
import com.live.optube.extensions.toArrayList
import com.live.optube.features.main.posts.views.StoryClickListener
import com.live.optube.features.main.stories.models.Story
import com.live.optube.features.main.stories.viewholders.StoriesViewHolder
import com.live.optube.features.main.stories.viewholders.UserAddStoryViewHolder

class StoryAdapter(
    var storeis: ArrayList<Story>, val storyClickListener: StoryClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigned only in onCreateViewHolder, so reading it before the first holder is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        // Any view type other than STORY's 1, including ADD_STORY's 0, falls through to the
        // add-story holder.
        return if (viewType == StoryCellType.STORY.type) {
            val binding: ItemStoryBinding =
                ItemStoryBinding.inflate(LayoutInflater.from(context), parent, false)
            StoriesViewHolder(binding)
        } else {
            val binding: ItemAddStoryBinding =
                ItemAddStoryBinding.inflate(LayoutInflater.from(context), parent, false)
            UserAddStoryViewHolder(binding)
        }
    }

    override fun getItemCount(): Int = storeis.size
    // The logged-in user's own entry is shown as the "add story" cell
    override fun getItemViewType(position: Int): Int {
        // Only an explicit true matches, so a story whose isLoggedUser is null or false gets the
        // story cell.
        return if (storeis[position].isLoggedUser == true) StoryCellType.ADD_STORY.type else StoryCellType.STORY.type
    }
    fun appendData(arrayList: ArrayList<Story>) {
        storeis.addAll(arrayList)
        // Rebinds every row; duplicates in the appended list are kept.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val story = storeis[position]
        if (holder is UserAddStoryViewHolder) {
            holder.bind(story, storyClickListener)
        } else if (holder is StoriesViewHolder) {
            holder.bind(
                story,
                storyClickListener,
                storeis.filter { it.isLoggedUser == false }.toArrayList()
            )
        }
    }
}
