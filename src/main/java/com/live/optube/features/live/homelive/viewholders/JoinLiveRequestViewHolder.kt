/*
 * Binds one join-request row with the requester's name and avatar, and sends accept-button taps to
 * the LiveApproveListener with the row's position.
 */
package com.live.optube.features.live.homelive.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemJoinRequestBinding
import com.live.optube.extensions.loadImage
import com.live.optube.features.live.homelive.dialogs.LiveApproveListener
import com.live.optube.features.live.homelive.models.response.RequestJoinLive
import com.live.optube.R

class JoinLiveRequestViewHolder(
    val binding: ItemJoinRequestBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        requestJoinLive: RequestJoinLive,
        callback: LiveApproveListener
    ) {
        with(binding) {
            tvName.text = requestJoinLive.userName
            ivUserImage.loadImage(requestJoinLive.userProfilePicUrl, R.drawable.ic_default_avatar)
            btnAccept.setOnClickListener {
                // Position is read at tap time, so it follows the current adapter order; it can be
                // NO_POSITION once the holder is detached.
                callback.onAcceptUserClicked(requestJoinLive, bindingAdapterPosition)
            }
        }
    }
}
