package com.live.optube.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.live.optube.managers.PlayerManager

/**
 * A list that plays the video of the item in view. It owns one player: when scrolling stops on a
 * new item, the previous item gets onPlayCanceled and the new one onPrePlay with the player; the
 * item gets onPlay once the player shows its first frame. Items must implement
 * VideoPlayerEventListener; an item that is also a Player.Listener hears the player while active.
 * The layout manager must be a LinearLayoutManager.
 */
class VideoRecyclerView : Hilt_VideoRecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr)

    private var player: SimpleExoPlayer? = null
    private var activeHolder: ViewHolder? = null

    private val playerListener = object : Player.Listener {
        override fun onRenderedFirstFrame() {
            (activeHolder as? VideoPlayerEventListener)?.onPlay()
        }
    }

    /**
     * After a full data change the holders are rebound, so the item in view is started afresh on
     * the next layout.
     */
    private val dataObserver = object : AdapterDataObserver() {
        override fun onChanged() {
            cancelActive()
        }
    }

    fun changePlayingState(play: Boolean) {
        player?.playWhenReady = play
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        this.adapter?.unregisterAdapterDataObserver(dataObserver)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(dataObserver)
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == SCROLL_STATE_IDLE) playItemInView()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Posted, so the item is started after the layout pass, not inside it.
        if (scrollState == SCROLL_STATE_IDLE) post { playItemInView() }
    }

    override fun onChildDetachedFromWindow(child: View) {
        super.onChildDetachedFromWindow(child)
        if (activeHolder?.itemView === child) cancelActive()
    }

    override fun onDetachedFromWindow() {
        cancelActive()
        player?.removeListener(playerListener)
        player?.release()
        player = null
        super.onDetachedFromWindow()
    }

    private fun playItemInView() {
        val manager = layoutManager as? LinearLayoutManager ?: return
        var position = manager.findFirstCompletelyVisibleItemPosition()
        if (position == NO_POSITION) position = manager.findFirstVisibleItemPosition()
        val holder = if (position == NO_POSITION) null else findViewHolderForAdapterPosition(position)
        if (holder === activeHolder) return
        cancelActive()
        if (holder !is VideoPlayerEventListener) return

        val exoPlayer = player ?: SimpleExoPlayer.Builder(context).build().also {
            it.addListener(playerListener)
            player = it
        }
        activeHolder = holder
        (holder as? Player.Listener)?.let { exoPlayer.addListener(it) }
        holder.onPrePlay(exoPlayer)
        PlayerManager.cacheNextVideo(position)
    }

    /**
     * An item that lost its adapter position (removed, or the data changed) is not told, as its
     * position can no longer be reported; the player is only paused.
     */
    private fun cancelActive() {
        val holder = activeHolder ?: return
        activeHolder = null
        (holder as? Player.Listener)?.let { player?.removeListener(it) }
        if (holder.bindingAdapterPosition != NO_POSITION) {
            (holder as VideoPlayerEventListener).onPlayCanceled()
        } else {
            player?.playWhenReady = false
        }
    }
}
