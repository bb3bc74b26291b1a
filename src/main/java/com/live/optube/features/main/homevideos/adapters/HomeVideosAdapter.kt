/*
 * Shows a scrolling list of video rows backed by the mutable videos list, handing each row to
 * VideoHomeViewHolder along with the listener, the auto-start and login flags, and a callback that
 * receives an ExoPlayer and its PlayerView. Each mutating method edits the list first and then
 * sends the matching RecyclerView notification so the rows stay in step with the data.
 */
package com.live.optube.features.main.homevideos.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.live.optube.databinding.ItemHomeVideoBinding
import com.live.optube.features.main.homevideos.models.response.VideoDetails
import com.live.optube.features.main.homevideos.viewholder.VideoHomeViewHolder
import com.live.optube.interfaces.homevideos.HomeVideoListener

class HomeVideosAdapter(
    var videos: ArrayList<VideoDetails>,
    var homeVideoListener: HomeVideoListener,
    var fragment: Fragment,
    var callback:(exoplayer: SimpleExoPlayer, playerView: PlayerView) -> Unit,
) : RecyclerView.Adapter<VideoHomeViewHolder>() {

    private var isNotifiyAdapter: Boolean = false
    var isAutoStart = true
    var isloggedin = false
    lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoHomeViewHolder {
        // Reassigned on every view creation; reading context before the first onCreateViewHolder
        // throws because it is lateinit.
        context = parent.context
        return VideoHomeViewHolder(
            ItemHomeVideoBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }

    fun appendToDataSource(listOfVideos: ArrayList<VideoDetails>) {
        val previousSize = videos.size
        videos.addAll(listOfVideos)
        // New items start at the old size: with 10 videos and 5 appended, positions 10 to 14 are
        // reported as inserted.
        notifyItemRangeInserted(previousSize, listOfVideos.size)
    }

    fun updateFollowStatus(status: Boolean, position: Int) {
        videos[position].userInfo?.followedByMe = status
        // The non-null payload marks this as a partial change of an already bound row.
        notifyItemChanged(position, Unit)
    }

    fun updateUnLikeStatus(position: Int) {

        // likedByMe is toggled, but totalLikes always drops by one whatever the previous state, so
        // 7 likes become 6.
        videos[position].likesInfo.likedByMe = !videos[position].likesInfo.likedByMe
        videos[position].likesInfo.totalLikes = videos[position].likesInfo.totalLikes.minus(1)

        isNotifiyAdapter = true

        notifyItemChanged(position, Unit)

    }

    override fun getItemCount(): Int {
        return videos.size
    }

    override fun onViewDetachedFromWindow(holder: VideoHomeViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Releases the row's animation once the row leaves the window.
        holder.releaseAnimation()
    }

    override fun onViewAttachedToWindow(holder: VideoHomeViewHolder) {
        super.onViewAttachedToWindow(holder)

    }

    override fun onBindViewHolder(holder: VideoHomeViewHolder, position: Int) {
        Log.d("AAAAAAaaaaa", position.toString())
        val videoDetails = videos[position]
        // The flags are read at bind time, so changing isAutoStart or isloggedin affects only rows
        // bound afterwards.
        holder.bind(videoDetails, homeVideoListener, isAutoStart, isloggedin, callback)
    }


    fun clearList() {
        videos.clear()
        notifyDataSetChanged()
    }
}
