/*
 * Lists hashtag search results, binding each HashTag together with a callback that takes an Int
 * and the hashtag. appendData grows results page by page, adding to the same ArrayList the caller
 * passed in and redrawing all rows.
 */
package com.live.optube.features.main.discovery.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemSearchHashtagBinding
import com.live.optube.features.hashtags.models.HashTag
import com.live.optube.features.main.discovery.viewholders.SearchHashTagsViewHolder

class SearchHashTagsAdapter(
    var hashTags: ArrayList<HashTag>,
    var mainHashCallback: (Int, HashTag) -> Unit
) : RecyclerView.Adapter<SearchHashTagsViewHolder>() {

    /**
     * Reassigned in every onCreateViewHolder call; reading it before the first holder exists
     * throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHashTagsViewHolder {
        context = parent.context
        return SearchHashTagsViewHolder(
            ItemSearchHashtagBinding.inflate(
                LayoutInflater.from(
                    context
                ), parent, false
            )
        )
    }

    override fun getItemCount() = hashTags.size

    /**
     * No duplicate filtering is done: appending the same page twice shows its hashtags twice.
     */
    fun appendData(data: ArrayList<HashTag>) {
        hashTags.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SearchHashTagsViewHolder, position: Int) =
        holder.bind(hashTags[position], mainHashCallback)

}
