/*
 * Shows a mutable list of favourite hashtags in a RecyclerView, giving each row its hashtag, the
 * required tap callback and the optional delete callback. Rows are only added through appendData,
 * which redraws the whole list.
 */
package com.live.optube.features.favourite.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.live.optube.databinding.ItemFavouriteHashtagBinding
import com.live.optube.features.favourite.viewholders.FavouriteHashtagViewHolder
import com.live.optube.features.hashtags.models.HashTag

class FavouriteHashTagsAdapter(
        var hashtags: MutableList<HashTag>,
        val callback: (HashTag) -> Unit
) : RecyclerView.Adapter<FavouriteHashtagViewHolder>() {
    lateinit var context: Context
    var deleteCallback: ((HashTag, Int) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavouriteHashtagViewHolder {
        // The parent's context is kept for later use, so it stays uninitialised until the first
        // holder is created.
        context = parent.context
        val binding = ItemFavouriteHashtagBinding.inflate(LayoutInflater.from(context), parent, false)
        return FavouriteHashtagViewHolder(binding)
    }

    fun appendData(items: ArrayList<HashTag>) {
        hashtags.addAll(items)
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return hashtags.size
    }

    override fun onBindViewHolder(holder: FavouriteHashtagViewHolder, position: Int) {
        holder.bind(hashtags[position], callback, deleteCallback)
    }
}
