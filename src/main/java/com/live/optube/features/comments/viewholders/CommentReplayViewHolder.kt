/*
 * Binds one reply row in a RecyclerView. It fills the text, like count, like state and avatar from
 * a CommentReplay. It sends every tap, long press and like toggle to the shared CommentListener.
 * Long presses pass both the parent position given by the caller and this row's own adapter
 * position.
 */
package com.live.optube.features.comments.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.like.LikeButton
import com.like.OnLikeListener
import com.live.optube.R
import com.live.optube.databinding.ItemCommentReplayBinding
import com.live.optube.extensions.getCommentTime
import com.live.optube.features.comments.CommentListener
import com.live.optube.features.comments.models.CommentReplay

class CommentReplayViewHolder(var binding: ItemCommentReplayBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        commentReplay: CommentReplay,
        parentposition: Int,
        commentListener: CommentListener
    ): Unit = with(binding) {

        // Returning true marks the long press as handled, so the view does not also treat it as a
        // regular click.
        root.setOnLongClickListener {
            commentListener.onSubCommentLongPressClicked(
                parentposition,
                bindingAdapterPosition,
                commentReplay
            )
            true
        }

        // bindingAdapterPosition is read when the tap happens, not at bind time, so it follows
        // later moves in the list. During layout changes it can be RecyclerView.NO_POSITION.
        ivSubCommentUser.setOnClickListener {
            commentListener.onSubCommentUserClicked(
                bindingAdapterPosition,
                commentReplay
            )

        }
        tvSubUserName.setOnClickListener {
            commentListener.onSubCommentUserClicked(
                bindingAdapterPosition,
                commentReplay
            )
        }

        tvReport.setOnClickListener {
            commentListener.onReplyReportClicked(bindingAdapterPosition, commentReplay)
        }

        // Liked and unliked both call the same callback, so the listener must work out the toggle
        // direction itself.
        ivLike.setOnLikeListener(object : OnLikeListener {
            override fun liked(p0: LikeButton?) {
                commentListener.onLikeReplyClicked(
                    bindingAdapterPosition,
                    commentReplay
                )
            }

            override fun unLiked(p0: LikeButton?) {
                commentListener.onLikeReplyClicked(
                    bindingAdapterPosition,
                    commentReplay
                )
            }
        })

        // The heart state is reset from the data on every bind, so a recycled row does not keep
        // the previous reply's state.
        binding.ivLike.isLiked = commentReplay.likeByMe


        // For example, 2 gives "2 " plus the plural string. Both 1 and 0 take the singular string,
        // since only counts above 1 choose the plural.
        if (commentReplay.totalLikes != null) {
            tvLikeCount.text = "${commentReplay.totalLikes} ${
                root.context.getString(
                    if (commentReplay.totalLikes!! > 1) R.string.likes else
                        R.string.like
                )
            }"
        } else {
            // A null count clears the text, so a recycled row never shows a stale count.
            tvLikeCount.text = ""
        }

        tvSubComment.text = commentReplay.content
        tvSubUserName.text = commentReplay.userInfo.userName
        tvSubCommentTime.text = commentReplay.createdTime.getCommentTime()

        //show profile image
        Glide.with(ivSubCommentUser)
            .load(commentReplay.userInfo.userProfileImage)
            .placeholder(R.drawable.ic_default_avatar)
            .into(ivSubCommentUser)

    }

}
