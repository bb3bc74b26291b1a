/*
 * Lists the users who liked a post, binding each PostUserDetails through PostLikerViewHolder with
 * a row callback and a follow callback. Paging adds rows through appendData, which grows the same
 * list the caller passed in.
 */
package com.live.optube.features.main.posts.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemPostLikerBinding
import com.live.optube.features.main.posts.models.response.PostUserDetails
import com.live.optube.features.main.posts.viewholders.PostLikerViewHolder

class PostLikersAdapter(
    private val context: Context,
    internal val list: ArrayList<PostUserDetails>,
    private val callback: (PostUserDetails) -> Unit,
    private val followCallback: (PostUserDetails, Int) -> Unit
) :
    RecyclerView.Adapter<PostLikerViewHolder>() {

    fun getList(): ArrayList<PostUserDetails> {
        return list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostLikerViewHolder {
        return PostLikerViewHolder(
            ItemPostLikerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * addAll changes the constructor's list, so the caller's reference and getList both see the
     * new items, and notifyDataSetChanged then rebinds every row.
     */
    fun appendData(items: ArrayList<PostUserDetails>) {
        list.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PostLikerViewHolder, position: Int) {
        val item = list[position]
        holder.bind(item, callback, followCallback)
    }

    override fun getItemCount(): Int = list.size
}
