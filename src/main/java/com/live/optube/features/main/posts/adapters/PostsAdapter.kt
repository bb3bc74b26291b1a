/*
 * Backs a vertical feed of posts bound by PostViewHolder and drives video autoplay from scrolling.
 * On each scroll event the listener walks the visible range. It stops rows whose center is off
 * screen, plays the first row whose center is on screen with the shared mute setting, and stops
 * every visible row after that one. visibleHolder remembers the chosen row so stopVideo and
 * playVideo can act on it from outside. Like flags and counts change in the shared list and reach
 * the row through a payload update.
 */
package com.live.optube.features.main.posts.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemGeneralPostBinding
import com.live.optube.features.main.posts.models.response.Post
import com.live.optube.features.main.posts.viewholders.PostViewHolder

open class PostsAdapter(
    private val list: ArrayList<Post>,
    private val postClickListener: PostClickListener,
    private val screenWidth: Int,
    private val screenHeight: Int
) : RecyclerView.Adapter<PostViewHolder>(), PostInterface {

    /**
     * The holder last chosen by the scroll listener; it stays set even after that row scrolls
     * away, until another row is chosen.
     */
    var visibleHolder: PostViewHolder? = null
    /**
     * Mute state shared by all rows: holders write it through muteVideoCallback, and it is passed
     * to each bind and applied to every newly chosen row.
     */
    var muteVideo = false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PostViewHolder(
        ItemGeneralPostBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun setIsLiked(position: Int) {
        list[position].likedByMe = true
        notifyItemChanged(position, Unit)
    }

    override fun setIsUnLiked(position: Int) {
        list[position].likedByMe = false
        notifyItemChanged(position, Unit)
    }

    /**
     * Sets the flag and the count together, e.g. numberOfLike 4 becomes 5 with likedByMe true,
     * whereas setIsLiked only flips the flag.
     */
    override fun increaseLikesCount(position: Int) {
        list[position].likedByMe = true
        ++list[position].numberOfLike
        notifyItemChanged(position, Unit)
    }

    override fun decreaseLikesCount(position: Int) {
        --list[position].numberOfLike
        list[position].likedByMe = false
        notifyItemChanged(position, Unit)
    }

    override fun getIsLikedByMe(position: Int): Boolean {
        return list[position].likedByMe
    }

    override fun appendData(items: ArrayList<Post>) {
        list.addAll(items)
        notifyDataSetChanged()
    }

    override val posts: ArrayList<Post> get() = list

    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        val item = list[position]
        holder.bind(item, postClickListener, screenWidth, muteVideo,::muteVideoCallback)
    }

    fun muteVideoCallback(mute: Boolean) {
        muteVideo = mute
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Assumes the RecyclerView uses a LinearLayoutManager; any other layout manager
                // makes this cast throw.
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItem = manager.findFirstVisibleItemPosition()
                val lastVisibleItem = manager.findLastVisibleItemPosition()
                // Play the first holder whose center lies on screen, stop the rest
                loop@ for (i in firstVisibleItem..lastVisibleItem) {
                    // Null while the adapter has updates not yet laid out.
                    val holder = recyclerView.findViewHolderForAdapterPosition(i) as? PostViewHolder ?: continue@loop
                    // For example, top 300 and bottom 900 give a center of 600, which counts as
                    // visible when the root view is taller than 600; the root view's height is
                    // used, not the list's.
                    val holderCenterY = (holder.itemView.top + holder.itemView.bottom) / 2
                    if (holderCenterY > 0 && holderCenterY < holder.itemView.rootView.height) {
                        visibleHolder = holder
                        holder.onVisibilityChanged(true, list[i])
                        holder.playVideo()
                        if (muteVideo) holder.mute() else holder.unMute()

                        // Rows before i were already stopped in the else branch, so only later
                        // rows remain; e.g. with visible rows 3..5 and row 4 chosen, row 3 was
                        // stopped first and row 5 is stopped here.
                        for (j in i + 1..lastVisibleItem) {
                            val h = recyclerView.findViewHolderForAdapterPosition(j) as? PostViewHolder ?: continue
                            h.onVisibilityChanged(false, list[j])
                            h.stopVideo()
                        }
                        break@loop
                    } else {
                        holder.stopVideo()
                    }
                }
            }
        })
    }

    /**
     * Any recycle stops the chosen holder, not only the recycled one, and playback starts again
     * only when the scroll listener chooses a row.
     */
    override fun onViewRecycled(holder: PostViewHolder) {
        super.onViewRecycled(holder)
        visibleHolder?.stopVideo()
        stopVideo()
    }

    /**
     * Both act only on the holder last chosen by scrolling and do nothing before any row has been
     * chosen.
     */
    fun stopVideo() {
        visibleHolder?.stopVideo()
    }

    fun playVideo() {
        visibleHolder?.playVideo()
    }

    override fun getItemCount(): Int = list.size
}
