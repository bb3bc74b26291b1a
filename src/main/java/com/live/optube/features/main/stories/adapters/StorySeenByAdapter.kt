/*
 * Lists the users who saw a story, one post-liker row per MessageUser, with every row bound to the
 * same callback that takes PostUserDetails. The list given to the constructor is the adapter's
 * data source and is extended in place by appendData, so a caller holding that list sees the added
 * items.
 */
package com.live.optube.features.main.stories.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.live.optube.databinding.ItemPostLikerBinding
import com.live.optube.features.main.posts.models.response.PostUserDetails
import com.live.optube.features.main.stories.viewholders.StorySeenByViewHolder
import com.live.optube.features.messages.models.MessageUser

class StorySeenByAdapter(
    private val context: Context,
    private val list: ArrayList<MessageUser>,
    private val callback: (PostUserDetails) -> Unit
) : RecyclerView.Adapter<StorySeenByViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StorySeenByViewHolder {
        val view = ItemPostLikerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StorySeenByViewHolder(view)
    }
    fun appendData(items:ArrayList<MessageUser>){
        // Adds after existing rows without removing duplicates, then redraws all rows.
        list.addAll(items)
        notifyDataSetChanged()
    }
    override fun onBindViewHolder(holder: StorySeenByViewHolder, position: Int) {
        // The callback is passed through unchanged; when it runs is decided by
        // StorySeenByViewHolder.bind.
        holder.bind(list[position], callback)
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
