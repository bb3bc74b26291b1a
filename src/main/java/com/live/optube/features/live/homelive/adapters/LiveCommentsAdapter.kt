/*
 * Shows live-stream comments in a RecyclerView. It inflates one ItemLiveCommentBinding per holder
 * and hands the LiveComment at each position to LiveCommentViewHolder.bind.
 */
package com.live.optube.features.live.homelive.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemLiveCommentBinding
import com.live.optube.features.live.agora.activities.LiveComment
import com.live.optube.features.live.homelive.viewholders.LiveCommentViewHolder

/**
 * appendDataSource changes this list in place, so the caller's list grows as comments arrive.
 */
class LiveCommentsAdapter(private val context: Context, var list: ArrayList<LiveComment>) : RecyclerView.Adapter<LiveCommentViewHolder>() {

    private var isFollowers = false;

    /**
     * Each new comment goes to the end of the list, and then the whole list is redrawn. The
     * adapter does not scroll to the new row.
     */
    fun appendDataSource(liveComment: LiveComment) {
        this.list.add(liveComment)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveCommentViewHolder {
        val binding = ItemLiveCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LiveCommentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LiveCommentViewHolder, position: Int) {
        val model = list[position]
        holder.bind(model)
    }

    override fun getItemCount(): Int {
        return list.size
    }

}
