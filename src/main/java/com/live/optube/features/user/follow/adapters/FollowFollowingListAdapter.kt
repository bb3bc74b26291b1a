/*
 * Shows a growing list of FollowFollowing users in a RecyclerView, binding each row through
 * FollowFollowingViewHolder with a shared FollowListener. The list passed in is the adapter's only
 * store. Pages are appended to it and rows are patched in place after a follow change. items
 * returns the same instance, so callers see every later change.
 */
package com.live.optube.features.user.follow.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.live.optube.databinding.ItemPeopleBinding
import com.live.optube.features.user.follow.fragments.FollowType
import com.live.optube.features.user.follow.viewholders.FollowFollowingViewHolder
import com.live.optube.features.user.otheruser.FollowFollowing
import com.live.optube.interfaces.FollowListener

class FollowFollowingListAdapter(
    private val context: Context,
    private var list: ArrayList<FollowFollowing>,
    private val callback: FollowListener
) : RecyclerView.Adapter<FollowFollowingViewHolder>() {

    private var isFollowers = false

    val items: ArrayList<FollowFollowing>
        get() {
            return list
        }

    /**
     * Adds the page to the end and redraws every row, so rows already shown keep their positions.
     */
    fun appendDataSource(users: List<FollowFollowing>) {
        list.addAll(users)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowFollowingViewHolder {
        val itemViewBinding: ItemPeopleBinding =
            ItemPeopleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FollowFollowingViewHolder(itemViewBinding)
    }

    /**
     * The Unit payload is non-null, so the default item animator can rebind the same holder in
     * place instead of cross-fading it.
     */
    fun setUserFollowStatus(position: Int, followType: FollowType) {
        list[position].isLoading = false
        list[position].friendType = followType.type
        notifyItemChanged(position, Unit)
    }

    override fun onBindViewHolder(holder: FollowFollowingViewHolder, position: Int) {
        holder.bind(list[position], callback, isFollowers)
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
