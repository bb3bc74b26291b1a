/*
 * Lists the replies under one comment and binds each CommentReplay row through
 * CommentReplayViewHolder. Every row gets the same parentPosition and listener, so reply callbacks
 * can point back to the owning comment in the outer list.
 */
package com.live.optube.features.comments.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemCommentReplayBinding
import com.live.optube.features.comments.CommentListener
import com.live.optube.features.comments.models.CommentReplay
import com.live.optube.features.comments.viewholders.CommentReplayViewHolder

class CommentRepliesAdapter(
    var commentReplays: List<CommentReplay>,
    val parentPosition: Int,
    val commentListener: CommentListener
) :
    RecyclerView.Adapter<CommentReplayViewHolder>() {
    /**
     * Taken from the parent each time a holder is created; reading it before the first holder
     * exists throws.
     */
    lateinit var context: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentReplayViewHolder {
        context = parent.context
        val binding = ItemCommentReplayBinding.inflate(LayoutInflater.from(context), parent, false)
        return CommentReplayViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return commentReplays.size
    }

    override fun onBindViewHolder(holder: CommentReplayViewHolder, position: Int) {
        holder.bind(commentReplays[position], parentPosition, commentListener)
    }
}
