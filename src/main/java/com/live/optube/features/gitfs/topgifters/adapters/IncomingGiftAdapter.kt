/*
 * Binds GiftHistoryDetails entries to ItemIncomingGiftBinding rows, passing each holder its entry
 * and the shared callback. New entries are appended to the backing list, which redraws every row.
 */
package com.live.optube.features.gitfs.topgifters.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.live.optube.databinding.ItemIncomingGiftBinding
import com.live.optube.features.gitfs.topgifters.models.response.GiftHistoryDetails
import com.live.optube.features.gitfs.topgifters.viewholders.IncomingPostGiftsViewHolder

class IncomingGiftAdapter(var gifts: ArrayList<GiftHistoryDetails>) : RecyclerView.Adapter<IncomingPostGiftsViewHolder>() {

    var callback: ((GiftHistoryDetails) -> Unit)? = null

    /**
     * Set from the parent each time a holder is created, so it stays uninitialized until the first
     * row exists.
     */
    lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncomingPostGiftsViewHolder {
        context = parent.context

        val binding = ItemIncomingGiftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return IncomingPostGiftsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: IncomingPostGiftsViewHolder, position: Int) {
        val gift = gifts[position]
        // The callback is passed as it is at this moment, so assigning it later only affects rows
        // bound afterwards.
        holder.bind(gift, callback)
    }

    override fun getItemCount(): Int {
        return gifts.size
    }

    fun appendData(data: ArrayList<GiftHistoryDetails>) {
        gifts.addAll(data)
        notifyDataSetChanged()
    }
}
