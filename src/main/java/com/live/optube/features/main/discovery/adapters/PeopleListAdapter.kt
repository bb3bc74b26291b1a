/*
 * Shows a mutable list of people with follow controls, passing each row a FollowListener and the
 * isFollowers flag. Callers update one row's follow state with setUserFollowStatus. They add
 * further entries with appendData, which grows the same list the caller passed in.
 */
package com.live.optube.features.main.discovery.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemPeopleBinding
import com.live.optube.features.main.discovery.viewholders.PeopleViewHolder
import com.live.optube.features.user.follow.fragments.FollowType
import com.live.optube.features.user.otheruser.FollowFollowing
import com.live.optube.interfaces.FollowListener

class PeopleListAdapter(
    private val context: Context, val list: ArrayList<FollowFollowing>,
    private val callback: FollowListener
) : RecyclerView.Adapter<PeopleViewHolder>() {

    /**
     * Nothing in this adapter changes it, so every row is bound with false.
     */
    private var isFollowers = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PeopleViewHolder(ItemPeopleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PeopleViewHolder, position: Int) =
        holder.bind(list[position], callback, isFollowers)

    override fun getItemCount() = list.size

    /**
     * Clears the row's loading state and stores the new follow type; the Unit payload requests a
     * partial rebind of just that row. position must be within the list bounds or indexing throws.
     */
    fun setUserFollowStatus(position: Int, followType: FollowType) {
        list[position].isLoading = false
        list[position].friendType = followType.type
        notifyItemChanged(position, Unit)
    }

    fun appendData(data: ArrayList<FollowFollowing>) {
        list.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list rather than a copy, so changes through it affect what the
     * adapter shows.
     */
    fun getTotalItem(): List<FollowFollowing> = list

}
