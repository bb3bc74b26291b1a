/*
 * Shows a list of Gift items in a RecyclerView, inflating one ItemGiftBinding row per holder and
 * handing each holder its gift plus the current giftTouchListener at bind time. The list can be
 * replaced or extended, and both paths redraw every row.
 */
package com.live.optube.features.gitfs.topgifters.adapters

import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.live.optube.databinding.ItemGiftBinding
import com.live.optube.features.gitfs.topgifters.models.response.Gift
import com.live.optube.features.gitfs.topgifters.viewholders.GiftViewHolder

class GiftsAdapter(
    val context: Context,
    var list: ArrayList<Gift>,
    var callback: (Gift) -> Unit,
    val touchListeners: GestureDetector,
) :
    RecyclerView.Adapter<GiftViewHolder>() {

    /**
     * Read on every bind, so set it before rows bind or the holders receive null.
     */
    var giftTouchListener: GiftTouchListener? = null
    /**
     * Keeps the caller's list by reference rather than copying it, so later appends also grow the
     * caller's ArrayList.
     */
    fun setDataSource(gifts: ArrayList<Gift>) {
        this.list = gifts
        notifyDataSetChanged()
    }

    fun appendDataSource(gifts: List<Gift>) {
        this.list.addAll(gifts)
        notifyDataSetChanged()
    }

    private var isFollowers = false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        return GiftViewHolder(
            binding = ItemGiftBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        holder.bind(context, list[position], giftTouchListener)
    }

    override fun getItemCount(): Int {
        return list.size
    }


}
