/*
 * Shows one comment as a list row and passes user, long-press and report actions to the
 * CommentListener. The click listeners are attached once in init and read the comment field when
 * they fire, so bind must run before any tap reaches the row. Each action sends
 * bindingAdapterPosition as read at click time, so a recycled row reports its current place in the
 * adapter.
 */
package com.live.optube.features.main.posts.viewholders

import android.content.Context
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.live.optube.R
import com.live.optube.c2m.storyviewer.utils.hide
import com.live.optube.c2m.storyviewer.utils.show
import com.live.optube.databinding.ItemPostCommentBinding
import com.live.optube.extensions.getCommentTime
import com.live.optube.features.comments.CommentListener
import com.live.optube.features.comments.models.Comment

class PostCommentsViewHolder(var binding: ItemPostCommentBinding, val context: Context, val commentListener: CommentListener) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Set by bind and replaced on each rebind, so listeners always act on the comment now shown.
     */
    lateinit var comment: Comment

    init {
        binding.tvUserName.setOnClickListener {
            commentListener.onUserClicked(bindingAdapterPosition, comment)
        }
        binding.imgCommenter.setOnClickListener {
            commentListener.onUserClicked(bindingAdapterPosition, comment)
        }
        binding.root.setOnLongClickListener {
            commentListener.onLongPressClicked(bindingAdapterPosition, comment)
            // Returning true consumes the long press, so it is not treated as an ordinary click as
            // well.
            true
        }
        binding.moreBtn.setOnClickListener {
            val menu = PopupMenu(it.context, it)
            menu.menuInflater.inflate(R.menu.post_report, menu.menu)
            menu.show()
            // Only the report item is forwarded; any other item falls through and does nothing.
            menu.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.action_report_post -> {
                        commentListener.onReportClicked(bindingAdapterPosition, comment)
                    }
                }
                return@setOnMenuItemClickListener false
            }
        }
    }

    fun bind(comment: Comment, creatorId: String?) {
        this.comment = comment
        // The creator label is toggled both ways because a recycled row may still show it from an
        // earlier comment.
        if (comment.userInfo.userId == creatorId)
            binding.creatorLabel.show()
        else
            binding.creatorLabel.hide()
        binding.tvUserName.text = comment.userInfo.userName
        binding.tvComment.text = comment.content
        binding.tvTime.text = comment.createdTime.getCommentTime()
        // The placeholder stays in view until the profile image loads, or if it fails to load.
        Glide.with(binding.imgCommenter.context)
            .load(comment.userInfo.userProfileImage)
            .placeholder(R.drawable.ic_default_avatar)
            .into(binding.imgCommenter)
    }
}
