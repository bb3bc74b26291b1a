/*
 * Binds one gift item: loads its image with Glide, shows its coin price, and turns taps, long
 * presses and the lift or drag that follows a long press into calls on an optional
 * GiftTouchListener. The isLongPressed flag links the long-click listener to the touch listener.
 */
package com.live.optube.features.gitfs.topgifters.viewholders

import android.content.Context
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.live.optube.R
import com.live.optube.databinding.ItemGiftBinding
import com.live.optube.features.gitfs.topgifters.adapters.GiftTouchListener
import com.live.optube.features.gitfs.topgifters.models.response.Gift

class GiftViewHolder(val binding: ItemGiftBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Set only by a long click and cleared by the first later UP or MOVE event, so each
     * onLongPress is followed by at most one onRelease.
     */
    var isLongPressed = false

    fun bind(
        context: Context,
        gift: Gift,
        giftTouchListener: GiftTouchListener?
    ) {

        Glide.with(context)
            .load(gift.imageUrl)
            .preload()

        Glide.with(context)
            .asDrawable()
            .load(gift.imageUrl)
            .into(binding.ivGift)

        binding.tvGiftPrice.text = context.getString(R.string.x_coin, gift.priceInCoins.toInt())

        binding.root.setOnLongClickListener {
            isLongPressed = true
            giftTouchListener?.onLongPress(gift)
            // Returning true consumes the long click, so onClick is not also fired when the finger
            // lifts.
            true
        }

        binding.root.setOnClickListener {
            giftTouchListener?.onClick(gift)
        }

        binding.root.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP && isLongPressed) {
                isLongPressed = false
                giftTouchListener?.onRelease(gift)
            }
            if (event.action == MotionEvent.ACTION_MOVE && isLongPressed) {
                isLongPressed = false
                giftTouchListener?.onRelease(gift)
            }
            // Returning false lets the view still detect clicks and long clicks from these same
            // events.
            return@setOnTouchListener false
        }

    }
}
