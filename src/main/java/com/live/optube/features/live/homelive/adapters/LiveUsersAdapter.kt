/*
 * Lists live streams in a RecyclerView. Each row is bound to its Live, and liveClickCallback,
 * which takes a String, is passed unchanged to LiveUserViewHolder.bind.
 */
package com.live.optube.features.live.homelive.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemHomeLiveBinding
import com.live.optube.features.live.homelive.models.response.Live
import com.live.optube.features.live.homelive.viewholders.LiveUserViewHolder

class LiveUsersAdapter(
    var lives: ArrayList<Live>,
    val liveClickCallback: (String) -> Unit,
) : RecyclerView.Adapter<LiveUserViewHolder>() {

    /**
     * Set from the parent in onCreateViewHolder, so it must not be read before the first holder is
     * created.
     */
    lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveUserViewHolder {
        this.context = parent.context
        val binding = ItemHomeLiveBinding.inflate(LayoutInflater.from(context), parent, false)
        return LiveUserViewHolder(binding)
    }

    override fun getItemCount(): Int = lives.size

    fun appendData(list: ArrayList<Live>) {
        lives.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Swaps in the given list without copying, so a later appendData also grows the caller's list.
     */
    fun setDataSource(list: ArrayList<Live>) {
        lives = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: LiveUserViewHolder, position: Int) {
        holder.bind(lives[position], liveClickCallback)
    }
}
