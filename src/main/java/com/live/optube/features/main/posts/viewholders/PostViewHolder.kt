/*
 * Fills one post row from a Post and keeps a per-holder ExoPlayer for video posts. bind() sizes
 * the image and player frame, sets the texts, like summary and buttons, and wires click handlers
 * to PostClickListener. It then calls initVideoPlayer(), which builds the player only when none
 * exists, and initPlayer(), which loads the post's media paused. On detach the holder releases the
 * player and nulls it, and on attach onVisibilityChanged() rebuilds it for postDet. Playback is
 * started and stopped from outside through playVideo() and stopVideo(), and the mute button reads
 * the player's volume.
 */
package com.live.optube.features.main.posts.viewholders

import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ablanco.zoomy.Zoomy
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.live.optube.OptubeApplication
import com.live.optube.R
import com.live.optube.c2m.storyviewer.utils.hide
import com.live.optube.databinding.ItemGeneralPostBinding
import com.live.optube.extensions.drawable
import com.live.optube.extensions.getCommentTime
import com.live.optube.extensions.hideView
import com.live.optube.extensions.loadImage
import com.live.optube.extensions.showView
import androidx.appcompat.app.AppCompatActivity
import com.live.optube.features.main.MainActivity
import com.live.optube.features.main.posts.adapters.PostClickListener
import com.live.optube.features.main.posts.models.response.Post
import com.live.optube.features.main.posts.views.AddPostType
import com.live.optube.features.main.posts.views.MyPostsActivity
import com.live.optube.features.user.otheruser.OtherUserActivity
import com.live.optube.managers.ApplicationManager
import com.live.optube.managers.RealTimeLogicManager
import kotlin.reflect.KFunction

/**
 * Binds one post row and owns the row's player. The player is made once per holder and reused when
 * the holder is rebound to another post. It is released when the row leaves the window, also when
 * its screen goes away, and made again for the bound post when the row comes back.
 */
class PostViewHolder(val binding: ItemGeneralPostBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Used for strings, drawables and, for image posts, casting its base context to the hosting
     * activity.
     */
    val context: Context = binding.root.context
    /**
     * Null before the first initVideoPlayer() and again after detach; every player call uses ?. so
     * those calls do nothing while it is null.
     */
    private var simpleExoPlayer: SimpleExoPlayer? = null
    private val simpleCache = OptubeApplication.simpleCache
    /**
     * Last bound post, kept so the attach listener can rebuild the player for it.
     */
    private var postDet: Post? = null
    /**
     * Copied from bind() and applied at the end of every initPlayer(), including rebuilds after
     * reattach.
     */
    private var shouldMuteVideo = false
    /**
     * Kept so initPlayer() can remove the previous listener; without that, each rebind would add
     * another listener to the reused player.
     */
    private var playerListener: Player.Listener? = null

    /**
     * These are set only by initVideoPlayer(), which must run before initPlayer() reads
     * cacheDataSourceFactory.
     */
    private lateinit var httpDataSourceFactory: HttpDataSource.Factory
    private lateinit var defaultDataSourceFactory: DefaultDataSourceFactory
    private lateinit var cacheDataSourceFactory: DataSource.Factory

    init {
        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // initVideoPlayer() returns false while a player still exists, so initPlayer()
                // runs here only after a detach has released the player.
                postDet?.let { onVisibilityChanged(true, it) }
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Clears the view's player before release, and nulling the field lets
                // initVideoPlayer() build a new one later.
                binding.playerview.player = null
                simpleExoPlayer?.release()
                simpleExoPlayer = null
            }
        })
    }

    fun bind(
        post: Post,
        postClickListener: PostClickListener,
        screenWidth: Int,
        muteVideo: Boolean,
        muteVideoCallback: KFunction<Unit>
    ) {
        shouldMuteVideo = muteVideo
        postDet = post
        // Height is screen width divided by width/height; for example, 1080 by 540 media gives
        // ratio 2, so a 1080 pixel wide screen gets a 540 pixel tall image.
        if (post.mediaDetails.width != null && post.mediaDetails.height != null) {
            val ratio = post.mediaDetails.width!! / post.mediaDetails.height!!
            binding.ivPostImage.layoutParams.height = (screenWidth / ratio).toInt()
        } else {
            // Without both dimensions a fixed height of 600 pixels is used.
            binding.ivPostImage.layoutParams.height = 600
        }

        binding.ivUserImage.loadImage(post.userDetails.profilePictureUrl)
        binding.myProfilePic.loadImage(ApplicationManager.userDetails?.profilePictureUrl)
        binding.ivPostImage.showView()
        // Image posts show the media itself; videos show the thumb, which the player listener
        // hides once playback is ready.
        binding.ivPostImage.loadImage(
            if (post.mediaDetails.mediaType == AddPostType.IMAGE.type) post.mediaDetails.mediaUrl else post.mediaDetails.thumb,
            R.drawable.bg_corner_black
        )
        binding.tvUserName.text = post.userDetails.userName
        binding.tvPostTime.text = post.creationTime.getCommentTime()

        // Shown only when the realtime state has no follow, the post is not the user's own and
        // followedByMe is false.
        binding.followBtn.showView(
            !RealTimeLogicManager.didFollowUser(post.userDetails.userId)
                    && post.userDetails.userId != ApplicationManager.userDetails?.userId
                    && !post.followedByMe
        )

        // More than one like gives "name and N other(s)"; for example, 3 likes pass 2 to
        // R.string.others and 2 likes pass 1 to R.string.other. Exactly one like says "You like
        // this post" when the liker is the current user, otherwise person_like_this. No likes give
        // "Be first liker".
        if (post.lastLikerInfo != null && post.numberOfLike > 0) {
            binding.totalLikesTextCount.showView()
            if (post.numberOfLike > 1) {
                binding.tvLikedBy.showView()
                binding.totalLikesTextCount.text = "${post.lastLikerInfo!!.userName} and ${
                    context.getString(
                        if (post.numberOfLike - 1 > 1) R.string.others else R.string.other,
                        post.numberOfLike - 1
                    )
                }"

            } else {
                if (post.lastLikerInfo?.userId == ApplicationManager.userDetails?.userId) {
                    binding.totalLikesTextCount.text = "You like this post"
                    binding.totalLikesTextCount.showView()
                } else {
                    binding.totalLikesTextCount.text =
                        context.getString(R.string.person_like_this, post.lastLikerInfo!!.userName)
                }
            }
        } else {
            binding.totalLikesTextCount.text = "Be first liker"
            binding.totalLikesTextCount.showView()
        }

        // With one like and no liker info, this overrides the "Be first liker" text set above.
        if (post.lastLikerInfo == null && post.numberOfLike == 1) {
            binding.totalLikesTextCount.text = "You like this post"
            binding.totalLikesTextCount.showView()
        }

        if (post.contentText.isNullOrEmpty()) binding.tvPostText.hideView() else {
            binding.tvPostText.showView()
            binding.tvPostText.text = post.contentText
        }
        binding.viewAllComments.showView()
        binding.viewAllComments.text = context.getString(R.string.add_comment)

        if (post.likedByMe) binding.ivHear.setImageDrawable(context.drawable(R.drawable.ic_heart_fill_v2)) else binding.ivHear.setImageDrawable(
            context.drawable(R.drawable.ic_heart_empty_v2)
        )

        binding.ivMuteAudio.showView(post.mediaDetails.mediaType != AddPostType.IMAGE.type)
        binding.playerview.showView(post.mediaDetails.mediaType != AddPostType.IMAGE.type)

        if (post.mediaDetails.mediaType == AddPostType.IMAGE.type) {
            // Zoomy needs the activity; the context must be a ContextWrapper whose base is one of
            // these three activities, or a cast throws.
            val activity: AppCompatActivity =
                if ((context as ContextWrapper).baseContext is MainActivity)
                    context.baseContext as MainActivity
                else if (context.baseContext is OtherUserActivity)
                    context.baseContext as OtherUserActivity
                else
                    context.baseContext as MyPostsActivity

            Zoomy.Builder(activity)
                .target(binding.ivPostImage)
                .tapListener {
                }
                .enableImmersiveMode(false).register()
        } else
            Zoomy.unregister(binding.ivPostImage)

        binding.ivMoreOption.showView(post.userDetails.userId != (ApplicationManager.userDetails?.userId))

        // Holders are recycled, so the expanded state is restored from the model on every bind.
        if (post.isExpanded)
            binding.tvPostText.maxLines = Int.MAX_VALUE
        else
            binding.tvPostText.maxLines = 3

        // Handlers read bindingAdapterPosition at click time, so they report the row's current
        // position rather than the one at bind time.
        binding.followBtn.setOnClickListener { postClickListener.onFollowClicked(post, bindingAdapterPosition) }
        binding.ivMoreOption.setOnClickListener { postClickListener.onMoreOptionClicked(it, post, bindingAdapterPosition) }
        binding.shareBtn.setOnClickListener { postClickListener.onShareClicked(post, bindingAdapterPosition) }
        binding.ivGift.setOnClickListener { postClickListener.onGiftClicked(post, bindingAdapterPosition) }
        binding.viewAllComments.setOnClickListener { postClickListener.onCommentClicked(post, bindingAdapterPosition) }
        binding.etAddComment.setOnClickListener { postClickListener.onCommentClicked(post, bindingAdapterPosition) }
        binding.root.setOnClickListener {

        }
        // Same ratio rule as the image, applied to the player frame.
        if (post.mediaDetails.width != null && post.mediaDetails.height != null) {
            val ratio = post.mediaDetails.width!! / post.mediaDetails.height!!
            binding.playerFrame.layoutParams.height = (screenWidth / ratio).toInt()
        } else {
            binding.playerFrame.layoutParams.height = 600
        }
        // The toggle is stored on the post so the state survives rebinding.
        binding.tvPostText.setOnClickListener {
            if (!post.isExpanded) {
                binding.tvPostText.maxLines = Int.MAX_VALUE
                post.isExpanded = true
            } else {
                binding.tvPostText.maxLines = 3
                post.isExpanded = false
            }
        }
        binding.ivHear.setOnClickListener {
            if (post.likedByMe)
                postClickListener.onLikeClicked(post, bindingAdapterPosition)
            else
                postClickListener.onLikeClicked(post, bindingAdapterPosition)
        }
        binding.tvUserName.setOnClickListener { postClickListener.onUserNameClicked(post, bindingAdapterPosition) }
        binding.ivUserImage.setOnClickListener { postClickListener.onUserNameClicked(post, bindingAdapterPosition) }
        // Replays from the start by seeking to 0 and setting playWhenReady.
        binding.watchAgain.setOnClickListener {
            binding.watchAgain.hide()
            simpleExoPlayer?.seekTo(0)
            playVideo()
        }
        // The callback is cast to (Boolean) -> Unit, so the function passed in must take one
        // Boolean; it receives the new muted state.
        binding.ivMuteAudio.setOnClickListener {
            @Suppress("UNCHECKED_CAST")
            val callback = muteVideoCallback as (Boolean) -> Unit
            // A volume of 0 is taken as muted, which is what mute() sets.
            if (simpleExoPlayer?.volume == 0f) {
                unMute()
                callback.invoke(false)
            } else {
                mute()
                callback.invoke(true)
            }
        }
        binding.totalLikesTextCount.setOnClickListener {
            postClickListener.onTotalLikesClicked(post, bindingAdapterPosition)
        }

        // The order matters because initPlayer() reads cacheDataSourceFactory; on rebind
        // initVideoPlayer() returns false and the existing player and factories are reused.
        initVideoPlayer()
        initPlayer(post)
    }

    private fun initPlayer(post: Post) {
        // Runs for every post, so even image posts load their mediaUrl into the player.
        val mediaItem: MediaItem = MediaItem.fromUri(Uri.parse(post.mediaDetails.mediaUrl))

        // Plain mp4 files play progressively, everything else is treated as HLS
        val mediaSource: BaseMediaSource = if (post.mediaDetails.mediaUrl.contains(".mp4")) {
            ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(mediaItem)
        } else {
            HlsMediaSource.Factory(cacheDataSourceFactory).createMediaSource(mediaItem)
        }

        // Reattached on each load because a detach cleared the view's player.
        binding.playerview.player = simpleExoPlayer

        simpleExoPlayer?.playWhenReady = false
        simpleExoPlayer?.seekTo(0, 0)
        simpleExoPlayer?.repeatMode = Player.REPEAT_MODE_OFF
        // The true flag resets the position; after prepare() the media stays paused until
        // playVideo().
        simpleExoPlayer?.setMediaSource(mediaSource, true)
        simpleExoPlayer?.prepare()
        simpleExoPlayer?.playWhenReady = false
        binding.watchAgain.hide()
        // Removes the listener from the previous bind before a new one captures this call's state.
        playerListener?.let { simpleExoPlayer?.removeListener(it) }
        playerListener = object : Player.Listener {
            // When ready and playing, the thumbnail is hidden; at the end, playback is paused and
            // the watch-again button is shown for a manual replay.
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                if (playbackState == Player.STATE_READY && playWhenReady) {
                    binding.ivPostImage.hideView()
                }
                if (playbackState == Player.STATE_ENDED) {
                    stopVideo()
                    simpleExoPlayer?.playWhenReady = false
                    binding.watchAgain.showView()
                }
            }
        }
        simpleExoPlayer?.addListener(playerListener!!)
        // Reapplies the mute state from bind() to the new or reused player.
        if (shouldMuteVideo) {
            mute()
        } else {
            unMute()
        }
    }


    /**
     * Sets the volume and swaps the icon; with no player only the icon changes.
     */
    fun mute() {
        simpleExoPlayer?.volume = 0f
        binding.ivMuteAudio.setImageResource(R.drawable.ic_speaker_mute)
    }

    fun unMute() {
        simpleExoPlayer?.volume = 1f
        binding.ivMuteAudio.setImageResource(R.drawable.ic_speaker_unmute)
    }

    /**
     * A false visibility does nothing here; stopping is left to stopVideo().
     */
    fun onVisibilityChanged(visibility: Boolean, post: Post) {
        if (visibility) {
            if (initVideoPlayer()) {
                initPlayer(post)
            }
        }
    }


    fun stopVideo() {
        simpleExoPlayer?.playWhenReady = false
    }

    fun playVideo() {
        simpleExoPlayer?.playWhenReady = true
    }

    /**
     * Returns true only when it built a new player and factories, and false when it kept the
     * existing ones.
     */
    private fun initVideoPlayer(): Boolean {
        if (simpleExoPlayer != null) return false
        httpDataSourceFactory =
            DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
        defaultDataSourceFactory =
            DefaultDataSourceFactory(binding.playerview.context, httpDataSourceFactory)
        // Reads through the app's shared cache with HTTP as upstream, and falls back to upstream
        // when the cache fails.
        cacheDataSourceFactory =
            CacheDataSource.Factory().setCache(simpleCache).setUpstreamDataSourceFactory(httpDataSourceFactory)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        // The player's default media source factory uses the same cached chain, though
        // initPlayer() sets explicit sources.
        simpleExoPlayer = SimpleExoPlayer.Builder(context)
            .setMediaSourceFactory(DefaultMediaSourceFactory(cacheDataSourceFactory)).build()
        return true
    }

}
