/*
 * Binds one live tile with the host's picture and viewer count, and passes the tile's live id to
 * the callback when the tile is tapped.
 */
package com.live.optube.features.live.homelive.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemHomeLiveBinding
import com.live.optube.extensions.loadImage
import com.live.optube.features.live.homelive.models.response.Live

class LiveUserViewHolder(
    val binding: ItemHomeLiveBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        live: Live,
        liveClickCallback: (liveItemId: String) -> Unit
    ) {
        binding.ivUserImage.loadImage(live.profilePictureUrl)
        // The count is shown as its plain decimal string, with no formatting.
        binding.tvViewerCount.text = live.numberOfViewers.toString()
        binding.root.setOnClickListener {
            liveClickCallback.invoke(live.liveId)
        }
    }
}
