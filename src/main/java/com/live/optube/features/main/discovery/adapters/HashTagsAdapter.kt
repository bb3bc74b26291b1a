/*
 * Lists trending hashtags in a RecyclerView, binding each TrendingHashtag together with a callback
 * that takes an Int and the hashtag. setDataSource swaps the whole list and redraws every row.
 */
package com.live.optube.features.main.discovery.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemDiscoveryHashTagBinding
import com.live.optube.features.main.discovery.models.TrendingHashtag
import com.live.optube.features.main.discovery.viewholders.HashTagsViewHolder

class HashTagsAdapter(
    var hashTags: List<TrendingHashtag>,
    var mainHashCallback: (Int, TrendingHashtag) -> Unit
) : RecyclerView.Adapter<HashTagsViewHolder>() {

    /**
     * Assigned only in onCreateViewHolder, so reading it before the first holder is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HashTagsViewHolder {
        context = parent.context
        return HashTagsViewHolder(
            ItemDiscoveryHashTagBinding.inflate(
                LayoutInflater.from(
                    context
                ), parent, false
            )
        )
    }

    /**
     * Replaces the list reference rather than copying it, and notifyDataSetChanged rebinds all
     * rows; an empty list simply shows nothing.
     */
    fun setDataSource(data: List<TrendingHashtag>) {
        hashTags = data
        notifyDataSetChanged()
    }

    override fun getItemCount() = hashTags.size

    override fun onBindViewHolder(holder: HashTagsViewHolder, position: Int) =
        holder.bind(hashTags[position], mainHashCallback)

}
