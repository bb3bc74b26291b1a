/*
 * Binds one Comment to a comment row in a RecyclerView and forwards taps on the name, avatar,
 * reply, report, like button and long press to a CommentListener, together with the row's adapter
 * position. The click handlers set up in init read the comment field, which only bind assigns, so
 * bind must run before any tap. bind picks the label and action of the view-all button from
 * totalReplies, isLoadReplies, showHideReplies, showLoadMore and isExpanded. When replies exist,
 * it gives the nested list a new CommentRepliesAdapter.
 */
package com.live.optube.features.comments.viewholders

import android.content.Context
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.like.LikeButton
import com.like.OnLikeListener
import com.live.optube.R
import com.live.optube.databinding.ItemCommentBinding
import com.live.optube.extensions.getCommentTime
import com.live.optube.extensions.hideView
import com.live.optube.extensions.showView
import com.live.optube.features.comments.CommentListener
import com.live.optube.features.comments.adapters.CommentRepliesAdapter
import com.live.optube.features.comments.models.Comment

class CommentsViewHolder(
    var binding: ItemCommentBinding,
    val context: Context,
    val commentListener: CommentListener
) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Reading this before the first bind throws UninitializedPropertyAccessException. Each bind
     * replaces it with the newly bound comment.
     */
    lateinit var comment: Comment



    init {
        // Every bind call replaces this toggle with either a load-replies action or null.
        binding.tvViewAll.setOnClickListener {
            if (binding.rcSubComments.isVisible){
                binding.rcSubComments.hideView()
                comment.isExpanded=false
            }else{
                comment.isExpanded=true
                binding.rcSubComments.showView()
            }
        }
        binding.tvReplay.setOnClickListener {
            // bindingAdapterPosition is read when the tap happens, not when the row is bound. It
            // is NO_POSITION (-1) if the item has already been removed.
            commentListener.onReplayClicked(bindingAdapterPosition, comment)
        }
        binding.tvUserName.setOnClickListener {
            commentListener.onUserClicked(bindingAdapterPosition, comment)
        }
        binding.imgCommenter.setOnClickListener {
            commentListener.onUserClicked(bindingAdapterPosition, comment)
        }
        binding.root.setOnLongClickListener {
            commentListener.onLongPressClicked(bindingAdapterPosition, comment)
            // Returning true consumes the long press.
            true
        }
        binding.ivLike.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton) {
                // The liked and unLiked callbacks send the same call with no flag for the new
                // state, so the listener must work out the direction from the comment.
                commentListener.onLikeClicked(bindingAdapterPosition, comment)
            }

            override fun unLiked(likeButton: LikeButton) {
                commentListener.onLikeClicked(bindingAdapterPosition, comment)
            }
        })
        binding.tvReport.setOnClickListener {
            commentListener.onReportClicked(bindingAdapterPosition, comment)
        }
    }

    fun bind(comment: Comment) {
        this.comment = comment
        binding.tvUserName.text = comment.userInfo.userName
        binding.tvComment.text = comment.content
        binding.tvTime.text = comment.createdTime.getCommentTime()
        // A count of 0 or 1 takes the singular string, so it reads "0 like" or "1 like"; a count
        // of 2 reads "2 likes".
        binding.tvLikeCount.text = "${comment.totalLikes} ${context.getString(
            if (comment.totalLikes>1)R.string.likes else R.string.like
        )}"
        // The like state is set on every bind, so a recycled row doesn't keep the previous
        // comment's state.
        binding.ivLike.setLiked(comment.likeByMe)
        // Loading is offered only when replies exist, none are being fetched, and they have not
        // yet been loaded.
        if (comment.totalReplies !=0 && !comment.isLoadReplies && !comment.showHideReplies){
            binding.tvViewAll.showView()
            binding.tvViewAll.text = context.getString(R.string.view_replies,comment.totalReplies)
            binding.tvViewAll.setOnClickListener {
                commentListener.onLoadReplies(bindingAdapterPosition, comment)
            }
        }else{
            // Clearing the listener keeps a recycled row from firing an earlier comment's load
            // request.
            binding.tvViewAll.setOnClickListener(null)
            binding.tvViewAll.hideView()
        }
        // Replies already loaded: the button toggles their visibility
        if (comment.showHideReplies && comment.totalReplies > 0){
            if (comment.isExpanded){
                binding.tvViewAll.showView()
                binding.tvViewAll.text = context.getText(R.string.hide)
            }else{
                binding.tvViewAll.showView()
                binding.tvViewAll.text = context.getString(R.string.view_replies,comment.totalReplies)
            }
            binding.tvViewAll.setOnClickListener {
                if (binding.rcSubComments.isVisible){
                    binding.rcSubComments.hideView()
                    // The listener is asked to scroll only when the replies collapse.
                    commentListener.scrollToPosition(bindingAdapterPosition, comment)
                    comment.isExpanded=false
                    binding.tvViewAll.text = context.getString(R.string.view_replies,comment.totalReplies)
                }else{
                    binding.rcSubComments.showView()
                    comment.isExpanded=true
                    binding.tvViewAll.text = context.getText(R.string.hide)
                }
            }
        }else if (comment.totalReplies == 0){
            // With zero replies, the first check has already hidden the button, so this text is
            // set but not shown.
            binding.tvViewAll.text = context.getString(R.string.no_replies)
        }else{
            binding.tvViewAll.text = context.getString(R.string.view_replies,comment.totalReplies)
        }
        // Runs after the branches above and overrides their label, so expanded showHideReplies
        // always ends with the hide text.
        if (comment.showLoadMore && !comment.showHideReplies){
            // showLoadMore replaces the label with view_more only while replies are not in
            // show/hide mode.
            binding.tvViewAll.text = context.getString(R.string.view_more)
        }else if (comment.showHideReplies && comment.isExpanded){
            binding.tvViewAll.text = context.getString(R.string.hide)
        }
        if (comment.isLoadReplies){
            // While replies load, the button is forced visible next to the progress bar, even if
            // an earlier branch hid it.
            binding.tvViewAll.showView()
            binding.pbLoadReplies.showView()
        }else{
            binding.pbLoadReplies.hideView()
        }
        // The reply list's visibility comes from isExpanded, so a recycled row restores that
        // comment's expand state.
        if(comment.isExpanded){
            binding.rcSubComments.showView()
        }else{
            binding.rcSubComments.hideView()
        }

        // The default avatar shows while the image loads.
        Glide.with(binding.imgCommenter.context)
            .load(comment.userInfo.userProfileImage)
            .placeholder(R.drawable.ic_default_avatar)
            .into(binding.imgCommenter)

        // The adapter keeps the position from bind time. The else branch hides the list even when
        // isExpanded has just shown it.
        if (comment.commentReplies?.isNotEmpty() == true) {
            binding.rcSubComments.adapter =
                CommentRepliesAdapter(comment.commentReplies!!, bindingAdapterPosition, commentListener)
        } else {
            binding.rcSubComments.hideView()
        }
    }
}
