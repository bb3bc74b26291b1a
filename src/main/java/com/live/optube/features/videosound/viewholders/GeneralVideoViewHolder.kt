/*
 * Fills one grid row in one of two modes. bind fills it from a VideoDetails with view, comment and
 * like counts. bindPost fills it from a Post, hiding the play block and showing extraView. Both
 * modes load the cover through Glide with a centre-cropped placeholder, and send row and
 * more-button taps to handlers passed in by the caller, with the adapter position read at tap
 * time.
 */
package com.live.optube.features.videosound.viewholders

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.live.optube.R
import com.live.optube.databinding.ItemSoundVideoRowBinding
import com.live.optube.extensions.hideView
import com.live.optube.extensions.showView
import com.live.optube.features.main.homevideos.models.response.VideoDetails
import com.live.optube.features.main.posts.adapters.PostClickListener
import com.live.optube.features.main.posts.models.response.Post
import com.live.optube.features.main.posts.views.AddPostType

class GeneralVideoViewHolder(val binding: ItemSoundVideoRowBinding) :
    RecyclerView.ViewHolder(binding.root) {

    val context: Context = binding.root.context

    fun bind(
        videoDetails: VideoDetails,
        callback: ((item: VideoDetails, position: Int) -> Unit)?,
        showMoreOption : Boolean = false,
        moreViewCallback : ((view : View, position: Int, id: String) -> Unit)? = null
    ) {
        binding.ivMore.showView(showMoreOption)
        // The more tap is dropped when the video has no id, so moreViewCallback only receives a
        // non-null id.
        binding.ivMore.setOnClickListener {view->
            videoDetails.videoInfo?.id?.let { videoId->
                moreViewCallback?.invoke(view, bindingAdapterPosition, videoId)
            }
        }
        Glide.with(binding.ivVideoCover.context).load(videoDetails.videoInfo?.thumb)
            .placeholder(R.drawable.bg_video_thumbnail).apply(RequestOptions().centerCrop())
            .into(binding.ivVideoCover)
        binding.tvPlayCount.text = videoDetails.videoInfo?.views.toString()
        binding.tvCommentCount.text = videoDetails.totalComments.toString()
        binding.tvLikeCount.text = videoDetails.likesInfo.totalLikes.toString()
        binding.root.setOnClickListener {
            // bindingAdapterPosition is read when the tap happens, not at bind time, so it follows
            // later inserts or moves. It can be RecyclerView.NO_POSITION if the holder has been
            // detached.
            callback?.invoke(videoDetails, bindingAdapterPosition)
        }
    }

    fun bindPost(post: Post, postClickListener: PostClickListener, screenWidth: Int) {
        binding.ivMore.showView(false)
        binding.ivMore.setOnClickListener {view->
            postClickListener.onMoreOptionClicked(view, post, bindingAdapterPosition)
        }
        // Image posts show the media itself and other posts show their thumb: a post whose
        // mediaType equals AddPostType.IMAGE.type loads mediaUrl, any other type loads thumb.
        Glide.with(binding.ivVideoCover.context)
            .load(if(post.mediaDetails.mediaType == AddPostType.IMAGE.type) post.mediaDetails.mediaUrl else post.mediaDetails.thumb)
            .placeholder(R.drawable.bg_video_thumbnail).apply(RequestOptions().centerCrop())
            .into(binding.ivVideoCover)
        // Posts have no view count, so the play block is hidden and extraView takes its place.
        binding.llPlay.hideView()
        binding.extraView.showView()
        binding.tvCommentCount.text = post.numberOfComments.toString()
        binding.tvLikeCount.text = post.numberOfLike.toString()
        binding.root.setOnClickListener {
            postClickListener.onPostClicked(post, bindingAdapterPosition)
        }
    }
}
