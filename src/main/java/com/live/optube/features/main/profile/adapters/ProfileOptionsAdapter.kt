/*
 * Renders ProfileOption items as RecyclerView rows and reports the item of a tapped row through
 * callback. onCreateViewHolder inflates a row and stores the parent's context. onBindViewHolder
 * takes the item at that position, and bind copies its title, icon, coin count and visibility
 * flags into the views.
 */
package com.live.optube.features.main.profile.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemProfileOptionBinding
import com.live.optube.features.main.profile.models.ProfileOption

class ProfileOptionsAdapter(
    var options: ArrayList<ProfileOption>,
    val callback: (item: ProfileOption) -> Unit
) : RecyclerView.Adapter<ProfileOptionsAdapter.ViewHolder>() {

    /**
     * Set on the first onCreateViewHolder call; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    inner class ViewHolder(val binding: ItemProfileOptionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ProfileOption, callback: (item: ProfileOption) -> Unit) {
            binding.tvOptionTitle.text = item.optionTitle
            binding.ivOptionIcon.setImageResource(item.icon)
            binding.tvCoinCount.text = item.coinCount.toString()
            // isVisible sets GONE, not INVISIBLE, when a flag is false, so hidden parts take no
            // space in the row.
            binding.ivRedCircle.isVisible = item.showRedDot
            binding.tvNewGifter.isVisible = item.showNew
            binding.linearCoins.isVisible = item.showCoin
            binding.linearDiamonds.isVisible = item.showDiamond

            // The listener is replaced on every bind, so a recycled holder reports its current
            // item rather than the one it showed before.
            binding.root.setOnClickListener {
                callback(item)
            }
        }

    }

    // Inflates the ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        return ViewHolder(
            ItemProfileOptionBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    // Returns the size of the dataset
    override fun getItemCount(): Int = options.size

    // Binds the data to the ViewHolder
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = options[position]
        holder.bind(item, callback)
    }
}
