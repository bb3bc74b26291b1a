/*
 * Binds one hashtag search result, showing its text and a video-count label. A tap on the row
 * reports the current adapter position and the hashtag to the callback given to bind.
 */
package com.live.optube.features.main.discovery.viewholders

import androidx.recyclerview.widget.RecyclerView

import com.live.optube.R
import com.live.optube.databinding.ItemSearchHashtagBinding
import com.live.optube.features.hashtags.models.HashTag

class SearchHashTagsViewHolder(val binding: ItemSearchHashtagBinding) : RecyclerView.ViewHolder(binding.root) {
    lateinit var hashTag: HashTag
    lateinit var mainHashCallback: (pos: Int, item: HashTag) -> Unit

    fun bind(hashTag: HashTag, mainHashCallback: (pos: Int, item: HashTag) -> Unit) {
        with(binding){
            tvHashtagName.text = hashTag.text
            // The count is joined to the localized videos string with a space, so a
            // totalNumberOfVideos of 12 becomes "12 " followed by the R.string.videos text.
            tvVideoCount.text = "${hashTag.totalNumberOfVideos} ${tvVideoCount.context.getString(R.string.videos)}"
            root.setOnClickListener {
                // Uses the hashtag and callback passed to bind, with the position read at click
                // time.
                mainHashCallback(bindingAdapterPosition, hashTag)
            }
        }
    }


}
