/*
 * Binds one trending hashtag row with its name, its video count and a horizontal nested list built
 * from hashTag.videos.data. A tap on the row and a tap on any nested thumbnail both report the
 * same thing to mainHashCallback: this row's position and hashtag.
 */
package com.live.optube.features.main.discovery.viewholders

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.live.optube.databinding.ItemDiscoveryHashTagBinding
import com.live.optube.features.main.discovery.adapters.HashTagVideosAdapter
import com.live.optube.features.main.discovery.models.TrendingHashtag

class HashTagsViewHolder(val binding: ItemDiscoveryHashTagBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(hashTag: TrendingHashtag, mainHashCallback: (pos: Int, item: TrendingHashtag) -> Unit){
        with(binding){
            // A new layout manager and adapter are created on each bind, so a recycled row drops
            // the previous hashtag's videos.
            rcHashtagsHolder.layoutManager = LinearLayoutManager(rcHashtagsHolder.context, LinearLayoutManager.HORIZONTAL, false)
            root.setOnClickListener {
                // bindingAdapterPosition is read when the click happens, so it gives the row's
                // position at that moment rather than at bind time.
                mainHashCallback(bindingAdapterPosition, hashTag)
            }
            tvHashTagName.text = hashTag.hashtag.text
            tvHashtagsCount.text = hashTag.hashtag.totalNumberOfVideos.toString()
            rcHashtagsHolder.adapter = HashTagVideosAdapter(hashTag.videos.data){
                mainHashCallback(bindingAdapterPosition, hashTag)
            }
        }
    }
}
