/*
 * Shows one of two HomeVideosFragment children, a for-you list and a following list, which share
 * one container and are switched by hiding and showing rather than replacing. onViewCreated builds
 * both children, or reuses them by tag after recreation, and shows for-you first. showFollowing
 * and showForYou then swap visibility and playback, set the PlayerManager list type, and copy the
 * visible list's user id and position into OtherUserFragment's static fields. Between onStart and
 * onStop, EventBus events are passed to whichever child videosType names, and sticky events are
 * removed once handled.
 */
package com.live.optube.features.main.homevideos.ui.video

import android.os.Bundle
import android.view.View
import com.live.optube.R
import com.live.optube.databinding.FragmentLogedinHomeVideosBinding
import com.live.optube.eventbus.UpdateCommentCountEvent
import com.live.optube.eventbus.UpdateHashtagFavEvent
import com.live.optube.eventbus.UpdateUserFollowEvent
import com.live.optube.eventbus.UpdateVideoFavEvent
import com.live.optube.features.user.otheruser.OtherUserFragment
import com.live.optube.managers.PlayerManager
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class LogedinHomeVideosFragment : Hilt_LogedinHomeVideosFragment(R.layout.fragment_logedin_home_videos) {

    val binding by viewBinding(FragmentLogedinHomeVideosBinding::bind)

    /**
     * Assigned only in onViewCreated; the event handlers and the show methods assume that has
     * already run.
     */
    private lateinit var forYouVideos: HomeVideosFragment
    private lateinit var followingVideos: HomeVideosFragment

    /**
     * Chooses which child gets events and refreshes; null is treated the same as FOLLOWING.
     */
    var videosType: VideosType? = null
    /**
     * Saved under "extraVideoPosition" and read back in onViewCreated, where it becomes 0 when
     * there is no saved state.
     */
    var position = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserFollowStatus(updateUserFollowEvent: UpdateUserFollowEvent) {
        // Any videosType other than FOR_YOU, including null, sends the update to the following
        // list.
        if (videosType?.type == VideosType.FOR_YOU.type) {
            forYouVideos.updateUserFollowStatus(updateUserFollowEvent.isFollowedByMe)
        } else {
            followingVideos.updateUserFollowStatus(updateUserFollowEvent.isFollowedByMe)
        }
    }

    /**
     * Because the event is sticky, one posted while this fragment is stopped is still delivered
     * when onStart registers again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun updateVideoFavStatus(videoFavEvent: UpdateVideoFavEvent) {
        if (videosType?.type == VideosType.FOR_YOU.type) {
            forYouVideos.updateVideoFavStatus(videoFavEvent)
        } else {
            followingVideos.updateVideoFavStatus(videoFavEvent)
        }
        // Only this sticky event is cleared; sticky events waiting for other subscribers stay.
        EventBus.getDefault().removeStickyEvent(videoFavEvent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun updateVideoCommentCount(commentCountEvent: UpdateCommentCountEvent) {
        if (videosType?.type == VideosType.FOR_YOU.type) {
            forYouVideos.updateVideoCommentCount(commentCountEvent)
        } else {
            followingVideos.updateVideoCommentCount(commentCountEvent)
        }
        EventBus.getDefault().removeStickyEvent(commentCountEvent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun updateHashtagFavStatus(hashFavEvent: UpdateHashtagFavEvent) {
        if (videosType?.type == VideosType.FOR_YOU.type) {
            forYouVideos.updateHashtagFavStatus(hashFavEvent)
        } else {
            followingVideos.updateHashtagFavStatus(hashFavEvent)
        }
        EventBus.getDefault().removeStickyEvent(hashFavEvent)
    }

    override fun onStart() {
        super.onStart()
        // Registration happens after onViewCreated, so both lateinit children exist when sticky
        // events are replayed here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    fun scrollToPagerPosition(position: Int) {
        // If the parent is not a HomeVideoHostFragment, the call does nothing.
        val parentFrag = parentFragment as? HomeVideoHostFragment
        parentFrag?.scrollToPagerPosition(position)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("extraVideoPosition", position)
    }

    fun showFollowing() {
        // A detached fragment cannot use childFragmentManager, so the switch is skipped entirely.
        if (!isAdded)
            return
        videosType = VideosType.FOLLOWING
        PlayerManager.setVideoListType(PlayerManager.VideoListType.FOLLOWING)
        childFragmentManager.beginTransaction().hide(forYouVideos).commit()
        forYouVideos.pauseVideo()
        followingVideos.resumeVideo()
        // Only the following list needs this, because the for-you list was created with autoStart
        // true.
        followingVideos.enableAutoStart()
        childFragmentManager.beginTransaction().show(followingVideos).commit()

        // These static fields track the visible list's current user and video position, so they
        // are overwritten on every switch.
        OtherUserFragment.userId = followingVideos.getUserId()
        OtherUserFragment.position = followingVideos.videoPosition
    }

    fun showForYou() {
        if (!isAdded)
            return
        videosType = VideosType.FOR_YOU
        PlayerManager.setVideoListType(PlayerManager.VideoListType.FOR_YOU)
        childFragmentManager.beginTransaction().hide(followingVideos).commit()
        followingVideos.pauseVideo()
        forYouVideos.resumeVideo()
        childFragmentManager.beginTransaction().show(forYouVideos).commit()

        OtherUserFragment.userId = forYouVideos.getUserId()
        OtherUserFragment.position = forYouVideos.videoPosition
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both a missing bundle and a missing key give 0.
        position = savedInstanceState?.getInt("extraVideoPosition") ?: 0

        // New instances are built every time and are discarded below if restored ones are found.
        val bundle = Bundle()
        bundle.putBoolean("autoStart", true)
        bundle.putSerializable("videoType", VideosType.FOR_YOU)
        forYouVideos = HomeVideosFragment.newInstance(bundle)

        val bundle1 = Bundle()
        bundle1.putBoolean("autoStart", false)
        bundle1.putSerializable("videoType", VideosType.FOLLOWING)
        followingVideos = HomeVideosFragment.newInstance(bundle1)

        // The view always starts on for-you, whatever tab was showing before recreation.
        videosType = VideosType.FOR_YOU
        val restoredFollowing = childFragmentManager.findFragmentByTag("followingVideos") as? HomeVideosFragment
        val restoredForYou = childFragmentManager.findFragmentByTag("forYouVideos") as? HomeVideosFragment
        // Tagged children come back with the child manager after recreation, and both are reused
        // only when both tags are found.
        if (restoredFollowing != null && restoredForYou != null) {
            followingVideos = restoredFollowing
            forYouVideos = restoredForYou
        } else {
            // Both children go into the same frameVideosHolder, and their tags make them findable
            // by findFragmentByTag on recreation.
            childFragmentManager.beginTransaction().add(R.id.frameVideosHolder, followingVideos, "followingVideos").commit()
            childFragmentManager.beginTransaction().add(R.id.frameVideosHolder, forYouVideos, "forYouVideos").commit()
        }

        // This runs for both new and restored children, so for-you ends up visible and following
        // hidden.
        childFragmentManager.beginTransaction().hide(followingVideos).commit()
        childFragmentManager.beginTransaction().show(forYouVideos).commit()

    }

    // Refreshing before the view is created is ignored.
    fun onRefresh() {
        // With videosType null this falls to the following branch, which matches the event
        // handlers.
        if (videosType == VideosType.FOR_YOU) {
            if (::forYouVideos.isInitialized)
                forYouVideos.onRefresh()
        } else {
            if (::followingVideos.isInitialized)
                followingVideos.onRefresh()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?) = LogedinHomeVideosFragment().apply {
            // A null bundle becomes an empty one, so arguments is never null after this factory.
            arguments = bundle ?: Bundle()
        }
    }
}
