/*
 * Supplies a RecyclerView with rows inflated from the item_other_user_video layout and keeps a
 * list of VideoDetails in a public mutable property. The context comes from the parent of the
 * first created holder.
 */
package com.live.optube.features.user.otheruser.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.R
import com.live.optube.features.main.homevideos.models.response.VideoDetails

class OtherUserVideosAdapter(var videos: ArrayList<VideoDetails>) :
    RecyclerView.Adapter<OtherUserVideosAdapter.ViewHolder>() {

    /**
     * Set in onCreateViewHolder, so reading it before any holder exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        // Passing parent with attachToRoot false lets the row's layout params resolve while
        // RecyclerView attaches it.
        val view = LayoutInflater.from(context).inflate(R.layout.item_other_user_video, parent,false)
        return ViewHolder(view)
    }

    // Fixed placeholder count; items are not bound to the video list yet
    override fun getItemCount(): Int = 10

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


    }
}
