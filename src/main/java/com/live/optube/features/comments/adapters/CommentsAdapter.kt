/*
 * Backs the top-level comment list, creating a CommentsViewHolder per row with the shared listener
 * and binding each Comment to it. The host can replace or extend the list, toggle a per-comment
 * replies loader, and merge fetched replies into a comment, which also marks that comment
 * expanded.
 */
package com.live.optube.features.comments.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemCommentBinding
import com.live.optube.features.comments.CommentListener
import com.live.optube.features.comments.models.Comment
import com.live.optube.features.comments.models.CommentReplay
import com.live.optube.features.comments.viewholders.CommentsViewHolder

class CommentsAdapter(
    var comments: ArrayList<Comment>,
    var commentListener: CommentListener
) :
    RecyclerView.Adapter<CommentsViewHolder>() {
    lateinit var context: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentsViewHolder {
        context = parent.context
        val binding = ItemCommentBinding.inflate(LayoutInflater.from(context), parent, false)
        return CommentsViewHolder(binding, context,commentListener)
    }

    fun setDataSource(comments: ArrayList<Comment>) {
        // Keeps the caller's list itself rather than a copy, so later appends also change that
        // list.
        this.comments = comments
        notifyDataSetChanged()
    }

    fun appendToDataSource(comments: ArrayList<Comment>) {
        this.comments.addAll(comments)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return comments.size
    }

    fun showRepliesLoader(isLoading: Boolean, position: Int) {
        comments[position].isLoadReplies = isLoading
        // The Unit payload lets the default item animator reuse the same holder instead of
        // cross-fading. Only the two-argument bind is overridden, so the row is still fully
        // rebound.
        notifyItemChanged(position, Unit)
    }

    fun appendCommentReplies(position: Int, replies: ArrayList<CommentReplay>) {
        // Creates the list on first use, so repeated calls keep adding to the same list.
        if (comments[position].commentReplies == null) {
            comments[position]?.commentReplies = arrayListOf()
        }
        comments[position].commentReplies?.addAll(replies)
        comments[position]?.isExpanded = true
        showRepliesLoader(false, position)
        notifyItemChanged(position, Unit)
    }

    override fun onBindViewHolder(holder: CommentsViewHolder, position: Int) {
        holder.bind(comments[position])
    }
}
