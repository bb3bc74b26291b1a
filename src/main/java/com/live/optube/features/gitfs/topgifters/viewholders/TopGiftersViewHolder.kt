/*
 * Binds one top-fan row with picture, name and a shortened coin total, and forwards row clicks to
 * an optional callback.
 */
package com.live.optube.features.gitfs.topgifters.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemTopGiftersBinding
import com.live.optube.extensions.loadImage
import com.live.optube.features.live.homelive.models.response.TopFan

class TopGiftersViewHolder(val binding: ItemTopGiftersBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(topFan: TopFan,
             callback: ((topFan: TopFan) -> Unit)?) {
        binding.ivUserImage.loadImage(topFan.userProfilePicUrl)
        binding.tvUserName.text = topFan.username
        // Throws if totalCoins is null.
        binding.tvStars.text = getFormatedNumber(topFan.totalCoins!!.toLong())

        binding.root.setOnClickListener {
            callback?.invoke(topFan)
        }
    }

    /**
     * Picks the power of 1000 from the logarithm and prints two decimals plus its letter, so 1500
     * gives exp 1 and "1.50 k", and 2500000 gives "2.50 M"; values under 1000 print as plain
     * digits.
     */
    fun getFormatedNumber(count: Long): String {
        if (count < 1000) return "" + count
        val exp = (Math.log(count.toDouble()) / Math.log(1000.0)).toInt()
        return String.format(
            "%.2f %c",
            count / Math.pow(1000.0, exp.toDouble()),
            "kMGTPE"[exp - 1]
        )
    }

}
