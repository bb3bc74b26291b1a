/*
 * Shows interest names as tappable cards and highlights the ones present in selectedInterests.
 * Tapping a card adds its name to that list or removes it, then redraws only that card. The owning
 * screen reads selectedInterests directly when saving. Assigning interests redraws every card, and
 * appendData adds names to the end.
 */
package com.live.optube.features.auth.interests

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.R
import com.live.optube.databinding.ItemInterestBinding

class InterestsAdapter : RecyclerView.Adapter<InterestsAdapter.ViewHolder>() {
    /**
     * Replacing the list always triggers a full redraw.
     */
    var interests = arrayListOf<String>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Membership is checked by string equality, so each name can be selected at most once through
     * taps.
     */
    var selectedInterests = arrayListOf<String>()
    var onClick: ((String) -> Unit)? = null

    fun appendData(list: ArrayList<String>) {
        interests.addAll(list)
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ItemInterestBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemInterestBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.cardView.tag = "0"
        val item = interests[position]
        holder.binding.interestText.text = item
        // Selected cards show white text on amaranth, and the rest show mako text on ceaeaea.
        if (selectedInterests.contains(item)) {
            holder.binding.interestText.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.white
                )
            )
            holder.binding.cardView.setCardBackgroundColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.amaranth
                )
            )
        } else {
            holder.binding.interestText.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.mako
                )
            )
            holder.binding.cardView.setCardBackgroundColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.ceaeaea
                )
            )
        }
        // The name and position are captured at bind time. Tapping an unselected "Music" adds it
        // and rebinds it with selected colours, and a second tap removes it again.
        holder.binding.cardView.setOnClickListener {
            if (!selectedInterests.contains(item)) {
                selectedInterests.add(item)
            } else {
                selectedInterests.remove(item)
            }
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int {
        return interests.size
    }

}
