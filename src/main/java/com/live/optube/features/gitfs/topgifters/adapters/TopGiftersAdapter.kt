/*
 * Lists TopFan entries as ItemTopGiftersBinding rows, giving each holder its fan and the optional
 * callback, and appends further pages into the same list with a full redraw.
 */
package com.live.optube.features.gitfs.topgifters.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.live.optube.databinding.ItemTopGiftersBinding
import com.live.optube.features.gitfs.topgifters.viewholders.TopGiftersViewHolder
import com.live.optube.features.live.homelive.models.response.TopFan

class TopGiftersAdapter(var gifters: ArrayList<TopFan>) : RecyclerView.Adapter<TopGiftersViewHolder>() {

    var callback: ((TopFan) -> Unit)? = null

    /**
     * Taken from the parent in onCreateViewHolder and used there for inflating; reading it before
     * any row is created throws.
     */
    lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopGiftersViewHolder {
        context = parent.context

        val binding = ItemTopGiftersBinding.inflate(LayoutInflater.from(context), parent, false)
        return TopGiftersViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TopGiftersViewHolder, position: Int) {
        val gifter = gifters[position]
        holder.bind(gifter, callback)
    }

    override fun getItemCount(): Int {
        return gifters.size
    }

    /**
     * Adds to the constructor's list in place, so the caller's ArrayList grows too.
     */
    fun appendData(fans: ArrayList<TopFan>) {
        gifters.addAll(fans)
        notifyDataSetChanged()
    }
}
