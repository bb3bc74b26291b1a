/*
 * Binds one home-feed item to its row view: a playable HLS video with like, follow, save, share,
 * sound and hashtag controls, or a native ad laid out in the same views. bind must run first. It
 * sets videoDetails and, for videos, the callback, autoStart flag and listener that every click
 * handler and player callback read later. The player comes from outside through onPrePlay.
 * onPrePlay either starts the video through playVideo or builds the ad view through
 * prepareAdsView. onPlay and onPlayCanceled then adjust the thumbnail, player and ad frame. The
 * player is kept in simpleExoPlayer so later calls can pause, report on or release it.
 */
package com.live.optube.features.main.homevideos.viewholder

import android.animation.Animator
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.gms.ads.nativead.MediaView
import com.live.optube.R
import com.live.optube.c2m.storyviewer.utils.hide
import com.live.optube.c2m.storyviewer.utils.show
import com.live.optube.databinding.ItemHomeVideoBinding
import com.live.optube.eventbus.OnSwipeEnableEvent
import com.live.optube.extensions.drawable
import com.live.optube.extensions.hideView
import com.live.optube.extensions.showView
import com.live.optube.extensions.toArrayList
import com.live.optube.features.hashtags.models.HashTag
import com.live.optube.features.main.homevideos.models.response.VideoDetails
import com.live.optube.interfaces.homevideos.HomeVideoListener
import com.live.optube.managers.AdsManager
import com.live.optube.managers.ApplicationManager
import com.live.optube.managers.HashTagsBuilder
import com.live.optube.managers.InternetConnectionManager
import com.live.optube.managers.PlayerManager
import com.live.optube.managers.RealTimeLogicManager
import com.live.optube.widget.CustomAdsView
import com.live.optube.widget.VideoPlayerEventListener
import org.greenrobot.eventbus.EventBus

class VideoHomeViewHolder(val binding: ItemHomeVideoBinding): RecyclerView.ViewHolder(binding.root),
    Player.Listener, VideoPlayerEventListener {

    /**
     * Holds the disc rotation started by animateDisc so releaseAnimation can reset it; it stays
     * null for ad items.
     */
    var soundAnimation: Animation? = null
    /**
     * Set only in playVideo, so it stays null until a video with a URL has been prepared. onPlay,
     * onPlayCanceled and releasePlayer reach the player through it.
     */
    private var simpleExoPlayer: SimpleExoPlayer? = null
    /**
     * Must be set by bind before any click handler or player callback runs, or reading it throws.
     */
    lateinit var videoDetails: VideoDetails
    /**
     * Not reset in bind, so the arrow state carries over when the holder is rebound to another
     * item.
     */
    var isDropDownArrowDown = true
    var homeVideoListener: HomeVideoListener? = null
    lateinit var callback: (SimpleExoPlayer, PlayerView) -> Unit
    /**
     * False makes playVideo prepare the media without starting playback.
     */
    private var autoStart = true

    private var mediaView : MediaView? = null

    /**
     * Text limit handed to the hashtag builder while the arrow is down; -1 is passed instead once
     * it is toggled up.
     */
    val lengthOfHashtag = 50

    /**
     * Listeners are registered once per holder but read videoDetails and bindingAdapterPosition at
     * click time, so they follow whatever item was bound last.
     */
    init {
        binding.ivComment.setOnClickListener {
            homeVideoListener?.onCommentClick(bindingAdapterPosition, videoDetails)
        }

        binding.ivHomeHeart.setOnClickListener {
            // The count and flag change only when logged in and online. Otherwise the icon is just
            // redrawn from the unchanged flag, and the listener is still told. Example: totalLikes
            // 10, likedByMe false gives 11, flag true, filled heart and the burst animation.
            if (ApplicationManager.isLogin() && InternetConnectionManager.hasInternetConnection()) {
                if (videoDetails.likesInfo.likedByMe) {
                    videoDetails.likesInfo.totalLikes = videoDetails.likesInfo.totalLikes - 1
                } else {
                    videoDetails.likesInfo.totalLikes = videoDetails.likesInfo.totalLikes + 1
                    binding.animationViewHeart.showView()
                    binding.animationViewHeart.playAnimation()
                }
                binding.tvLikes.text = videoDetails.likesInfo.totalLikes.toString()
                videoDetails.likesInfo.likedByMe = !videoDetails.likesInfo.likedByMe
            }

            // Runs after the flag flip, so the icon shows the new state.
            binding.ivHomeHeart.setImageDrawable(
                binding.root.context.drawable(
                    if (videoDetails.likesInfo.likedByMe)
                        R.drawable.ic_baseline_favorite_like_24 else R.drawable.ic_home_heart
                )
            )
            homeVideoListener?.onLikeVideoClicked(bindingAdapterPosition, videoDetails)
        }


        // Hides the burst view when it ends and on each repeat, so it is visible for a single pass
        // per like.
        binding.animationViewHeart.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                binding.animationViewHeart.hideView()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {
                binding.animationViewHeart.hideView()
            }
        })

        binding.linearShare.setOnClickListener {
            homeVideoListener?.onShareClicked(bindingAdapterPosition, videoDetails)
        }

        binding.ivSaveFav.setOnClickListener {
            // A null videoInfo or favourite flag is reported as not saved.
            homeVideoListener?.onSaveClicked(
                bindingAdapterPosition, videoDetails.videoInfo?.isAddedToFavorite == true,
                videoDetails.videoInfo?.id.toString()
            )
        }

        binding.ivFollow.setOnClickListener {
            homeVideoListener?.onFollowClicked(bindingAdapterPosition, videoDetails)
        }

        binding.ivSoundView.setOnClickListener {
            // Items without song details ignore taps on the sound disc.
            videoDetails.songDetails?.let {
                homeVideoListener?.onSoundClick(bindingAdapterPosition, it)
            }
        }

        binding.tvUserId.setOnClickListener {
            homeVideoListener?.onUserClicked(bindingAdapterPosition, videoDetails)
        }

        binding.ivUserImage.setOnClickListener {
            homeVideoListener?.onUserClicked(bindingAdapterPosition, videoDetails)
        }

        binding.tvSoundName.setOnClickListener {
            videoDetails.songDetails?.let {
                homeVideoListener?.onSoundNameClick(bindingAdapterPosition, it)
            }

        }
        binding.ivSendVideoGift.setOnClickListener {
            // Taps do nothing for items that have no user info.
            if (videoDetails.userInfo != null){
                homeVideoListener?.onSendGiftClicked(bindingAdapterPosition, videoDetails)
            }
        }
    }

    fun bind(
        videoDetails: VideoDetails,
        videoListener: HomeVideoListener,
        autoStart: Boolean = true,
        isloggedin : Boolean,
        callback: (SimpleExoPlayer, PlayerView) -> Unit
    ) {
        this.videoDetails = videoDetails
        // Ad items hide the video controls; the ad content is filled in on pre-play
        this.videoDetails.adsIndex?.let {
            // Only these hide steps run for ad items. The callback, autoStart, listener and all
            // the text and image setup below belong to the non-ad branch.
            binding.run {
                playerview.hideView()
                clSideMenu.hideView()
                ivDropDownIcon.hideView()
                ivFollow.hideView()
                ivSoundView.hideView()
                ivSoundPlayIcon.hideView()
                tvSoundName.hideView()
                flowHashTags.hideView()
                itemVideoPlayerThumbnail.hideView()
            }
        } ?: run {
            // Re-registered on each video bind in addition to the init listeners; both call the
            // same listener method.
            binding.tvUserId.setOnClickListener {
                homeVideoListener?.onUserClicked(bindingAdapterPosition, videoDetails)
            }

            binding.ivUserImage.setOnClickListener {
                homeVideoListener?.onUserClicked(bindingAdapterPosition, videoDetails)
            }

        // The show and hide steps reset views that a previous ad binding of this recycled holder
        // may have changed.
        binding.btnAdAction.hideView()
        binding.playerview.showView()
        binding.clSideMenu.showView()
        binding.ivDropDownIcon.showView()
        binding.ivFollow.showView()
        binding.ivSoundView.showView()
        binding.ivSoundPlayIcon.showView()
        binding.tvSoundName.showView()
        binding.tvAdContent.hideView()
        binding.flowHashTags.showView()
        this.callback = callback
        this.autoStart = autoStart
        homeVideoListener = videoListener

        // Restarts the disc rotation on every bind; animateDisc loads a fresh animation each time.
        animateDisc()
        binding.tvLikes.text = videoDetails.likesInfo.totalLikes.toString()
        binding.tvCommentsCount.text = videoDetails.totalComments?.toString()
        binding.tvUserId.text = videoDetails.userInfo?.userName
        binding.tvSoundName.text = videoDetails.songDetails?.name
        binding.tvSoundName.isSelected = true

        // A missing user id is checked as an empty string. The follow icon is hidden when the user
        // is already followed there or the video is the viewer's own. Otherwise it shows unless
        // userInfo reports followedByMe.
        if (!RealTimeLogicManager.didFollowUser(videoDetails.userInfo?.userId ?: "")) {
            if (ApplicationManager.getUserDetails()?.userId == videoDetails.userInfo?.userId) {
                binding.ivFollow.hideView()
            } else {
                binding.ivFollow.isVisible = !(videoDetails.userInfo != null && videoDetails.userInfo!!.followedByMe)
            }
        } else {
            binding.ivFollow.hideView()
        }

        // Each tap rotates the arrow and rebuilds the hashtags with the flipped state. From the
        // down state it turns 0 to 180 degrees, the flag becomes false, and the builder gets -1
        // instead of 50. fillAfter keeps the rotated pose after the 300 ms animation.
        binding.ivDropDownIcon.setOnClickListener {
            var rotateAnimation = RotateAnimation(
                180f, 360f, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f
            )

            if (isDropDownArrowDown) {
                rotateAnimation = RotateAnimation(
                    0f, 180f, RotateAnimation.RELATIVE_TO_SELF,
                    0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f
                )
            }

            isDropDownArrowDown = !isDropDownArrowDown
            rotateAnimation.interpolator = DecelerateInterpolator()
            rotateAnimation.repeatCount = 0
            rotateAnimation.duration = 300
            rotateAnimation.fillAfter = true
            binding.ivDropDownIcon.startAnimation(rotateAnimation)

            HashTagsBuilder.newInstance().buildBVideoHashTags(
                videoDetails.videoInfo?.title,
                videoDetails.hashtags?.toArrayList(),
                binding.flowHashTags,
                {
                    homeVideoListener?.onHashTagsClick(bindingAdapterPosition, it)
                },
                if (isDropDownArrowDown) lengthOfHashtag else -1
            )
        }

        if (videoDetails.videoInfo?.isAddedToFavorite == true) {
            binding.ivSaveFav.setImageResource(R.drawable.ic_selected_favorite)
        } else
            binding.ivSaveFav.setImageResource(R.drawable.ic_home_save)

        Glide.with(binding.ivUserImage.context)
            .load(videoDetails.userInfo?.userProfileImage)
            .placeholder(R.drawable.ic_default_avatar).into(binding.ivUserImage)

        Glide.with(binding.ivDiscImage.context)
            .load(videoDetails.songDetails?.image)
            .placeholder(R.drawable.no_image).into(binding.ivDiscImage)

        // Resets the heart for the new item, since the view may still show the previous item's
        // state.
        binding.ivHomeHeart.setImageDrawable(
            itemView.drawable(
                if (videoDetails.likesInfo.likedByMe)
                    R.drawable.ic_baseline_favorite_like_24 else R.drawable.ic_home_heart
            )
        )

        binding.flowHashTags.visibility = View.VISIBLE
        val hashTagLength = if (videoDetails.videoInfo?.title != null)
            videoDetails.videoInfo?.title!!.length else
            0
        val hashTagDescLength = if (videoDetails.hashtags != null)
            videoDetails.hashtags!!.getHashtagLength() else
            0

        // The builder's returned flag decides the arrow's visibility; it is passed inverted to
        // showView.
        val showDropDownArrow = HashTagsBuilder.newInstance().buildBVideoHashTags(
            videoDetails.videoInfo?.title,
            videoDetails.hashtags?.toArrayList(),
            binding.flowHashTags,
            {
                homeVideoListener?.onHashTagsClick(bindingAdapterPosition, it)
            },
            if (isDropDownArrowDown) lengthOfHashtag else -1
        )

        binding.ivDropDownIcon.showView(!showDropDownArrow)

        // The container hides only when the hashtag list is present but empty and the title is
        // null or empty. A null hashtag list always shows it.
        if (videoDetails.hashtags?.isEmpty() == true) {
            if (videoDetails.videoInfo?.title.isNullOrEmpty()) binding.flowHashTagsContainer.hide() else binding.flowHashTagsContainer.show()
        } else {
            binding.flowHashTagsContainer.show()
        }

        // DiskCacheStrategy.ALL caches both the source and transformed thumbnail so rebinding the
        // same item reloads from disk.
        Glide.with(itemView.context).load(videoDetails.videoInfo?.thumb).diskCacheStrategy(
            DiskCacheStrategy.ALL)
            .into(binding.itemVideoPlayerThumbnail)

         // When logged in, the stored user details must be non-null, or the !! throws. The gift
         // button shows only for another user's video that has user info.
         if (ApplicationManager.isLogin() &&
            videoDetails.userInfo?.let { it.userId != ApplicationManager.getUserDetails()!!.userId } == true) {
            binding.ivSendVideoGift.showView()
         }else {
             binding.ivSendVideoGift.hideView()
         }

    }
    }

    /**
     * Both the ready and ended states are reported through onVideEndPlay; other states are
     * ignored.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                homeVideoListener?.onVideEndPlay(bindingAdapterPosition, videoDetails)
            }
            Player.STATE_ENDED -> {
                homeVideoListener?.onVideEndPlay(bindingAdapterPosition, videoDetails)
            }
        }
    }

    /**
     * Sums the text lengths, counting null text as zero. For example, "ab", null and "xyz" give 5.
     */
    private fun List<HashTag>.getHashtagLength(): Int {
        var length = 0
        this.forEach { length += it.text?.length ?: 0 }
        return length
    }

    /**
     * Releases only the player stored by playVideo; nothing happens if no video was prepared.
     */
    fun releasePlayer() {
        if (simpleExoPlayer != null)
            simpleExoPlayer?.let { it.release() }
    }

    /**
     * Stops the player first so the previous item's media is dropped before the new source is set.
     * Without a URL nothing is set and the stored player is left unchanged.
     */
    private fun playVideo(exoPlayer: SimpleExoPlayer) {
        exoPlayer.stop()
        if (videoDetails.videoInfo?.url != null) {
            // Builds the HLS source on the shared cache data source factory and stream keys from
            // PlayerManager, so segments can come from cache.
            val hlsMediaSource: MediaSource =
                HlsMediaSource.Factory(PlayerManager.cacheDataSourceFactory)
                    .createMediaSource(
                        MediaItem.Builder()
                            .setUri(videoDetails.videoInfo?.url)
                            .setStreamKeys(PlayerManager.cacheStreamKeys)
                            .build()
                    )
            exoPlayer.setMediaSource(hlsMediaSource)
            simpleExoPlayer = exoPlayer
            // Hands the player and view out before prepare, so the receiver sees them before
            // loading starts.
            callback(exoPlayer, binding.playerview)
            exoPlayer.prepare()
            if (autoStart) exoPlayer.playWhenReady = true
        }
    }

    /**
     * Must only run for ad items, because every adsIndex!! below throws when the index is null.
     * Each call adds a new CustomAdsView to adsFrame; onPlayCanceled removes them.
     */
    private fun prepareAdsView() {
        val customAdsView = CustomAdsView(itemView.context)
        binding.adsFrame.addView(customAdsView)

        binding.playerview.hideView()
        binding.clSideMenu.hideView()
        binding.ivDropDownIcon.hideView()
        binding.ivFollow.hideView()
        binding.ivSoundView.hideView()
        binding.ivSoundPlayIcon.hideView()
        binding.tvSoundName.hideView()
        binding.flowHashTags.hideView()
        binding.itemVideoPlayerThumbnail.hideView()

        // Registers the item's own views as the native ad's asset views, so the ad text and icon
        // appear where the video's user name, caption and avatar normally sit.
        customAdsView.viewBinding.adView.headlineView = binding.tvAdContent
        customAdsView.viewBinding.adView.bodyView = binding.tvAdContent
        customAdsView.viewBinding.adView.callToActionView = binding.btnAdAction
        customAdsView.viewBinding.adView.iconView = binding.ivUserImage
        customAdsView.viewBinding.adView.advertiserView = binding.tvUserId
        customAdsView.viewBinding.adView.mediaView = customAdsView.viewBinding.adMedia
        mediaView = customAdsView.viewBinding.adMedia

        // Falls back to the app logo when the ad has no icon.
        if (AdsManager.adsList[videoDetails.adsIndex!!].icon == null) {
            binding.ivUserImage.setImageDrawable(
                itemView.context.resources.getDrawable(R.drawable.ic_logo))
        } else
            binding.ivUserImage.setImageDrawable(
                AdsManager.adsList[videoDetails.adsIndex!!].icon?.drawable)

        // Falls back to the literal label when the ad has no headline.
        if (AdsManager.adsList[videoDetails.adsIndex!!].headline == null)
            binding.tvUserId.text = "Ads"
        else
            binding.tvUserId.text = AdsManager.adsList[videoDetails.adsIndex!!].headline

        binding.tvAdContent.showView()
        binding.tvAdContent.text = AdsManager.adsList[videoDetails.adsIndex!!].advertiser.orEmpty()

        // INVISIBLE rather than GONE keeps the button's space in the layout when there is no call
        // to action.
        if (AdsManager.adsList[videoDetails.adsIndex!!].callToAction == null)
            binding.btnAdAction.visibility = View.INVISIBLE
        else {
            binding.btnAdAction.visibility = View.VISIBLE
            binding.btnAdAction.text = AdsManager.adsList[videoDetails.adsIndex!!].callToAction

        }
        if(AdsManager.adsList[videoDetails.adsIndex!!].mediaContent != null) {
            customAdsView.viewBinding.adMedia.mediaContent = AdsManager.adsList[videoDetails.adsIndex!!].mediaContent;
        }

        // Starts the ad's video only when the media content has a video controller; null content
        // skips it.
        if(customAdsView.viewBinding.adMedia.mediaContent?.videoController != null) {
            customAdsView.viewBinding.adMedia.mediaContent?.videoController?.play()
        }
        // Set last, after all asset views and media content are assigned.
        customAdsView.viewBinding.adView.setNativeAd(AdsManager.adsList[videoDetails.adsIndex!!])

    }

    /**
     * Video items re-enable swiping, attach the player to the view and start playback. Ad items
     * disable swiping, pause any stored player and build the ad view. The callback runs here and
     * again inside playVideo.
     */
    override fun onPrePlay(player: SimpleExoPlayer) {
        if (videoDetails.adsIndex == null) {
            EventBus.getDefault().post(OnSwipeEnableEvent(true))
            binding.playerview.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            callback(player, binding.playerview)
            itemView.findViewById<PlayerView>(R.id.playerview).player = (player)
            playVideo(player)
        } else {
            EventBus.getDefault().post(OnSwipeEnableEvent(false))
            simpleExoPlayer?.let { it.playWhenReady = false }
            prepareAdsView()

        }
    }

    override fun onPlayCanceled() {
        // Reads duration and position before the player is detached; both are null when no video
        // was prepared.
        homeVideoListener?.onStopPlayingVideo(
            bindingAdapterPosition,
            videoDetails,
            simpleExoPlayer?.duration,
            simpleExoPlayer?.currentPosition
        )
        binding.playerview.player = null
        simpleExoPlayer?.playWhenReady = false
        // The thumbnail is restored only for video items; ad items instead have the ad view
        // destroyed and the frame cleared.
        binding.itemVideoPlayerThumbnail.showView(videoDetails.adsIndex == null)
        if (videoDetails.adsIndex != null) {
            AdsManager.destroyAdsView()
            binding.adsFrame.removeAllViews()
        }
    }

    override fun onPlay() {
        // For ads the stored player is kept paused. For videos the thumbnail is hidden only once a
        // player is attached to the view, so it covers the view until then.
        videoDetails.adsIndex?.let {
            simpleExoPlayer?.playWhenReady = false
        } ?: run {
            if (binding.playerview.player != null)
                itemView.findViewById<AppCompatImageView>(R.id.item_video_player_thumbnail).visibility =
                    View.GONE
        }
    }

    fun animateDisc() {
        // Ad items get no disc rotation, so soundAnimation stays as it was.
        if (videoDetails.adsIndex == null) {
            soundAnimation =
                AnimationUtils.loadAnimation(binding.ivSoundView.context, R.anim.clockwise_rotation)
            binding.ivSoundView.startAnimation(soundAnimation)
        }
    }

    /**
     * Resets the stored animation; nothing happens when none was started.
     */
    fun releaseAnimation() {
        soundAnimation?.reset()
    }
}
