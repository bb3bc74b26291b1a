/*
 * Shows a fixed list of hashtag videos in a RecyclerView, inflating one item binding per holder.
 * Each row receives its VideoDetails and a shared thumbnail callback.
 */
package com.live.optube.features.main.discovery.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemHashTagVideoBinding
import com.live.optube.features.main.discovery.viewholders.HashTagVideosViewHolder
import com.live.optube.features.main.homevideos.models.response.VideoDetails

class HashTagVideosAdapter(
    private val list: List<VideoDetails>,
    private val videoThumbCallback: () -> Unit
) : RecyclerView.Adapter<HashTagVideosViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HashTagVideosViewHolder {
        val root = ItemHashTagVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HashTagVideosViewHolder(root)
    }

    /**
     * Every row receives the same no-argument callback, so the callback alone cannot tell which
     * video was tapped.
     */
    override fun onBindViewHolder(holder: HashTagVideosViewHolder, position: Int) =
        holder.bind(list[position], videoThumbCallback)

    override fun getItemCount() = list.size

}
