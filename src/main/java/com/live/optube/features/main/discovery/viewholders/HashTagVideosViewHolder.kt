/*
 * Shows one video thumbnail in a nested hashtag list, using the logo loader drawable as the
 * fallback image, and sends thumbnail taps to a callback.
 */
package com.live.optube.features.main.discovery.viewholders

import androidx.recyclerview.widget.RecyclerView

import com.live.optube.R
import com.live.optube.databinding.ItemHashTagVideoBinding
import com.live.optube.extensions.loadImage
import com.live.optube.features.main.homevideos.models.response.VideoDetails

class HashTagVideosViewHolder(val binding: ItemHashTagVideoBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(videoDetails: VideoDetails, videoThumbCallback: () -> Unit){
        with(binding){
            ivHashtagThumb.loadImage(videoDetails.videoInfo?.thumb, R.drawable.img_logo_loader)
            ivHashtagThumb.setOnClickListener {
                // The callback takes no arguments, so the caller has to capture which row or video
                // the tap belongs to.
                videoThumbCallback()
            }
        }
    }
}
