/*
 * Shows a post's comments in a RecyclerView, and each row is bound by CommentsViewHolder with the
 * shared CommentListener. The adapter keeps the comment list by reference: setDataSource swaps in
 * a new list, while appendToDataSource and appendCommentReplies change it in place, and each
 * change is followed by a notify call so rows rebind. Replies load per row:
 * showRepliesLoader(true) marks the row as loading, then appendCommentReplies adds the replies,
 * expands the row and clears the mark.
 */
package com.live.optube.features.main.posts.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemCommentBinding
import com.live.optube.extensions.hideView
import com.live.optube.features.comments.CommentListener
import com.live.optube.features.comments.models.Comment
import com.live.optube.features.comments.models.CommentReplay
import com.live.optube.features.comments.viewholders.CommentsViewHolder

class PostCommentsAdapter(
    var comments: ArrayList<Comment>,
    var creatorId: String? = "",
    var commentListener: CommentListener
) : RecyclerView.Adapter<CommentsViewHolder>() {

    /**
     * Set on every onCreateViewHolder, so it is uninitialized until the first row is created.
     */
    lateinit var context: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentsViewHolder {

        context = parent.context

        val binding = ItemCommentBinding.inflate(LayoutInflater.from(context), parent, false)
        return CommentsViewHolder(binding, context, commentListener)
    }

    fun setDataSource(comments: ArrayList<Comment>) {
        this.comments = comments
        notifyDataSetChanged()
    }

    fun appendToDataSource(comments: ArrayList<Comment>) {
        // Adds into whichever list was last supplied, so the caller's own list grows as well.
        this.comments.addAll(comments)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return comments.size
    }

    fun showRepliesLoader(isLoading: Boolean, position: Int) {
        comments[position].isLoadReplies = isLoading
        // A non-null payload lets the default item animator rebind the same holder in place
        // instead of crossfading to a new one.
        notifyItemChanged(position, Unit)
    }

    fun appendCommentReplies(position: Int, replies: ArrayList<CommentReplay>) {
        // Replies are created lazily, so the first batch for a comment starts a fresh list and
        // later batches append to it.
        if (comments[position].commentReplies == null)
            comments[position].commentReplies = arrayListOf()

        comments[position].commentReplies?.addAll(replies)
        comments[position].isExpanded = true
        showRepliesLoader(false, position)
        notifyItemChanged(position, Unit)
    }

    override fun onBindViewHolder(holder: CommentsViewHolder, position: Int) {
        val item = comments[position]
        holder.bind(item)
        // These run after bind, so in this adapter the reply, like-count and like controls stay
        // hidden whatever bind decided.
        hideView(holder.binding.tvReplay)
        hideView(holder.binding.tvLikeCount)
        hideView(holder.binding.ivLike)
    }
}
