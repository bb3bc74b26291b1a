/*
 * Shows each Live as a row with user name, viewer count and profile picture, and reports taps on
 * the row's video area through onClick. Assigning lives or appending to it redraws the whole list.
 */
package com.live.optube.features.live.browselives

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemBrowseLiveBinding
import com.live.optube.extensions.loadImage
import com.live.optube.features.live.agora.stats.StatsManager
import com.live.optube.features.live.homelive.models.response.Live

class BrowseLivesAdapter : RecyclerView.Adapter<BrowseLivesAdapter.ViewHolder>() {
    /**
     * While null, taps on a row are ignored.
     */
    var onClick: ((item: Live) -> Unit)? = null
    /**
     * The setter stores the given list itself and refreshes every row.
     */
    var lives: ArrayList<Live> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Adds to the current list in place and refreshes every row rather than only the new range.
     */
    fun appendData(list: ArrayList<Live>) {
        lives.addAll(list)
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ItemBrowseLiveBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemBrowseLiveBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every bind gives the grid layout a new StatsManager and clears its background, because
        // recycled holders keep these from earlier rows.
        holder.binding.liveVideoGridLayout.setStatsManager(StatsManager())
        holder.binding.liveVideoGridLayout.removeBackground()

        val live = lives[position]
        holder.binding.tvUserName.text = live.userName
        holder.binding.tvTotalAudience.text = live.numberOfViewers.toString()
        holder.binding.userProfileImage.loadImage(live.profilePictureUrl)

        // The listener captures the Live bound here, so a recycled holder reports its newest item.
        holder.binding.liveVideoGridLayout.setOnClickListener {
            onClick?.let { onClick ->
                onClick(live)
            }
        }
    }

    override fun getItemCount(): Int {
        return lives.size
    }
}
