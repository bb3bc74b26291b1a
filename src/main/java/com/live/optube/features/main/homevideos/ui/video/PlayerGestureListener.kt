/*
 * Handles taps on the HomeVideosFragment player, using that fragment's player, binding and flags:
 * single taps toggle playback, double taps like the visible video, and flings are consumed.
 */
package com.live.optube.features.main.homevideos.ui.video

import android.view.GestureDetector
import android.view.MotionEvent
import com.live.optube.features.main.MainActivity
import com.live.optube.features.main.homevideos.viewholder.VideoHomeViewHolder
import com.live.optube.managers.ApplicationManager

class PlayerGestureListener(private val homeVideosFragment: HomeVideosFragment) : GestureDetector.SimpleOnGestureListener() {


    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        homeVideosFragment.apply {
            simpleExoPlayer?.let {
                when (activity) {
                    is MainActivity -> {
                        // Every branch flips playWhenReady, so a confirmed tap pauses a playing
                        // video or resumes a paused one.
                        if (!(activity as MainActivity).isMoreOptionOpen()){
                                it.playWhenReady = !it.playWhenReady
                            } else {
                                it.playWhenReady = !it.playWhenReady
                            }
                    }
                    else -> {
                        it.playWhenReady = !it.playWhenReady
                    }
                }
            }
        }
        return super.onSingleTapConfirmed(e)
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        homeVideosFragment.apply {
            // Skipped when logged out or while an earlier double-tap like is still marked as
            // processing.
            if (ApplicationManager.isLogin() && !isProcessingDoubleClickLike) {
                showHeart(e)
                // Double tap likes the current video through its heart button
                val view: VideoHomeViewHolder? = binding.rcVideos.findViewHolderForAdapterPosition(videoPosition) as? VideoHomeViewHolder
                view?.binding?.ivHomeHeart?.performClick()
            }
        }
        return super.onDoubleTap(e)
    }

    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // Returning true reports every fling as handled.
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        super.onLongPress(e)

    }

}
