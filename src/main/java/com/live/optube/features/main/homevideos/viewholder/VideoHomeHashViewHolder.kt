/*
 * Holds one hashtag row in a RecyclerView list; bind writes the tag's text, prefixed with a hash
 * sign, into the title view.
 */
package com.live.optube.features.main.homevideos.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.live.optube.databinding.ItemVideoHomeTagBinding
import com.live.optube.features.hashtags.models.HashTag

class VideoHomeHashViewHolder(var binding: ItemVideoHomeTagBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(hashTag: HashTag) {
        binding.hashTagTitle.text = "#${hashTag.text}"
    }
}
