/*
 * Feeds join-live requests to a RecyclerView. Each holder inflates its own ItemJoinRequestBinding,
 * and binding passes the request at that position, with the one shared LiveApproveListener, to
 * JoinLiveRequestViewHolder.bind.
 */
package com.live.optube.features.live.homelive.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemJoinRequestBinding
import com.live.optube.features.live.homelive.dialogs.LiveApproveListener
import com.live.optube.features.live.homelive.models.response.RequestJoinLive
import com.live.optube.features.live.homelive.viewholders.JoinLiveRequestViewHolder

class JoinLiveRequestsAdapter(private val context: Context, var list: ArrayList<RequestJoinLive>, private val callback: LiveApproveListener) : RecyclerView.Adapter<JoinLiveRequestViewHolder>() {

    private var isFollowers = false;

    /**
     * Keeps the given list itself rather than a copy, so later appends also change the caller's
     * list. Every row is then redrawn.
     */
    fun setDataSource(users: ArrayList<RequestJoinLive>) {
        this.list = users
        notifyDataSetChanged()
    }

    /**
     * Adds the requests to the end of the current list and redraws every row, not just the new
     * ones.
     */
    fun appendDataSource(requests: List<RequestJoinLive>) {
        this.list.addAll(requests)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JoinLiveRequestViewHolder {
        val binding = ItemJoinRequestBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return JoinLiveRequestViewHolder(binding)
    }

    override fun onBindViewHolder(holder: JoinLiveRequestViewHolder, position: Int) {
        val model = list[position]
        holder.bind(model, callback)
    }

    override fun getItemCount(): Int {
        return list.size
    }

}
