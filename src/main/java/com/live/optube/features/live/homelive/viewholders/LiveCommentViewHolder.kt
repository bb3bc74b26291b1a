/*
 * Fills one live-comment row with the commenter's avatar, name and comment text from a
 * LiveComment; it sets no click listeners.
 */
package com.live.optube.features.live.homelive.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemLiveCommentBinding
import com.live.optube.extensions.loadImage
import com.live.optube.features.live.agora.activities.LiveComment

class LiveCommentViewHolder(
    val binding: ItemLiveCommentBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        liveComment: LiveComment
    ) {
        with(binding) {
            // Unlike the join-request row, no placeholder drawable is passed to loadImage here.
            ivUserImage.loadImage(liveComment.userProfile)
            tvComment.text = liveComment.comment
            tvUserName.text = liveComment.userName
        }
    }
}
