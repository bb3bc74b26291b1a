/*
 * Fills one favourite-hashtag row with the tag's text and video count. A tap on the row passes the
 * hashtag to the required callback. A tap on the delete icon passes it, with its adapter position,
 * to the optional delete callback.
 */
package com.live.optube.features.favourite.viewholders

import androidx.recyclerview.widget.RecyclerView

import com.live.optube.databinding.ItemFavouriteHashtagBinding
import com.live.optube.features.hashtags.models.HashTag

class FavouriteHashtagViewHolder(val binding: ItemFavouriteHashtagBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(hashTag: HashTag, callback: (HashTag) -> Unit, deleteCallback: ((HashTag, Int) -> Unit)?) {
        binding.tvHahtagName.text = hashTag.text
        // A null video count is shown as "0 Videos".
        binding.tvHashtagVideosCount.text = "${hashTag.totalNumberOfVideos ?: 0} Videos"

        binding.root.setOnClickListener { callback(hashTag) }

        binding.ivDelete.setOnClickListener {
            // The position is read when the click happens, not at bind time, so it follows later
            // moves; with a null callback the tap does nothing.
            deleteCallback?.invoke(hashTag, bindingAdapterPosition)
        }
    }
}
