/*
 * Grid version of the posts adapter, with the same position-keyed like and append operations on a
 * shared Post list. Each cell is a GeneralVideoViewHolder bound through bindPost, with no autoplay
 * or mute handling.
 */
package com.live.optube.features.main.posts.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemSoundVideoRowBinding
import com.live.optube.features.main.posts.models.response.Post
import com.live.optube.features.videosound.viewholders.GeneralVideoViewHolder

open class PostsAdapterGrid(
    private val list: ArrayList<Post>,
    private val postClickListener: PostClickListener,
    private val screenWidth: Int,
    private val screenHeight: Int
) : RecyclerView.Adapter<GeneralVideoViewHolder>(), PostInterface {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GeneralVideoViewHolder(
        ItemSoundVideoRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    override fun setIsLiked(position: Int) {
        list[position].likedByMe = true
        notifyItemChanged(position, Unit)
    }

    override fun setIsUnLiked(position: Int) {
        list[position].likedByMe = false
        notifyItemChanged(position, Unit)
    }

    /**
     * Sets the flag and the count together, e.g. numberOfLike 4 becomes 5 with likedByMe true.
     */
    override fun increaseLikesCount(position: Int) {
        list[position].likedByMe = true
        ++list[position].numberOfLike
        notifyItemChanged(position, Unit)
    }

    /**
     * Decrements the count before clearing the flag, e.g. 5 becomes 4 with likedByMe false.
     */
    override fun decreaseLikesCount(position: Int) {
        --list[position].numberOfLike
        list[position].likedByMe = false
        notifyItemChanged(position, Unit)
    }

    override fun getIsLikedByMe(position: Int): Boolean {
        return list[position].likedByMe
    }

    /**
     * Appends to the constructor's list in place, which posts also returns, so the caller's list
     * grows too, and then the whole grid rebinds.
     */
    override fun appendData(items: ArrayList<Post>) {
        list.addAll(items)
        notifyDataSetChanged()
    }

    override val posts: ArrayList<Post> get() = list

    override fun onBindViewHolder(holder: GeneralVideoViewHolder, position: Int) {
        val item = list[position]
        holder.bindPost(item, postClickListener, screenWidth)
    }

    override fun getItemCount(): Int = list.size


}
