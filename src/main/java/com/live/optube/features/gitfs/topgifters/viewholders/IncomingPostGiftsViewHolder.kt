/*
 * Binds one received-gift row: loads the sticker and the sender's picture with Glide, shows the
 * sender's name and coin total, and passes the row's item to an optional click callback.
 */
package com.live.optube.features.gitfs.topgifters.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.live.optube.databinding.ItemIncomingGiftBinding
import com.live.optube.features.gitfs.topgifters.models.response.GiftHistoryDetails

class IncomingPostGiftsViewHolder(val binding: ItemIncomingGiftBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(gift: GiftHistoryDetails,
             callback: ((gift: GiftHistoryDetails) -> Unit)?) {
        Glide.with(binding.ivGiftImage.context)
            .asDrawable()
            .load(gift.giftStickerUrl)
            .into(binding.ivGiftImage)

        Glide.with(binding.ivUserImage.context)
            .asDrawable()
            .load(gift.userProfilePicUrl)
            .into(binding.ivUserImage)

        binding.tvName.text = gift.username
        // A null coin total shows as empty text rather than the word null.
        binding.tvCoins.text = gift.totalPriceInCoins?.toString().orEmpty()

        binding.root.setOnClickListener {
            callback?.invoke(gift)
        }
    }

}
