/*
 * Backs a RecyclerView list of videos with a mutable list that it changes in place. Each row is
 * bound through GeneralVideoViewHolder together with the click callback, the more-option flag and
 * the more-view callback. Callers add, remove, clear or replace entries through the methods below,
 * and each method notifies the adapter of its change.
 */
package com.live.optube.features.videosound.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemSoundVideoRowBinding
import com.live.optube.eventbus.UpdateVideoEvent
import com.live.optube.features.main.homevideos.models.response.VideoDetails
import com.live.optube.features.videosound.viewholders.GeneralVideoViewHolder

class GeneralVideosAdapter(
    var videos : MutableList<VideoDetails>,
    var callback: ((VideoDetails,Int) -> Unit)? = null
) : RecyclerView.Adapter<GeneralVideoViewHolder>() {

    /**
     * Assigned in onCreateViewHolder, so reading it before any row has been created throws.
     */
    lateinit var context: Context

    var moreViewCallback : ((view: View, position: Int, videoId: String) -> Unit)? = null

    var showMoreOption = false  // default value for showing more option


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralVideoViewHolder {
        this.context = parent.context
        val binding = ItemSoundVideoRowBinding.inflate(LayoutInflater.from(context),parent,false)
        return GeneralVideoViewHolder(binding)
    }



    /**
     * The position must be inside the list, or removeAt throws.
     */
    fun removeVideo(position: Int){
        this.videos.removeAt(position)
        notifyItemRemoved(position)
    }


    /**
     * Appends and then redraws the whole list, just as appendDataSource does.
     */
    fun appendToDataSource(videos : ArrayList<VideoDetails>){
        this.videos.addAll(videos)
        notifyDataSetChanged()
    }

    fun clearData(){
        videos.clear()
        notifyDataSetChanged()
    }

    fun appendDataSource(videos: ArrayList<VideoDetails>) {
        this.videos.addAll(videos)
        notifyDataSetChanged()
    }

    override fun getItemCount() = videos.size

    override fun onBindViewHolder(holder: GeneralVideoViewHolder, position: Int) {
        holder.bind(videos[position],callback,showMoreOption,moreViewCallback)
    }

    fun updateVideoDetails(updateVideoEvent: UpdateVideoEvent) {
        // A position from the event that is out of range is ignored instead of throwing.
        if (videos.getOrNull(updateVideoEvent.position) != null) {
            videos[updateVideoEvent.position] = updateVideoEvent.video
            notifyItemChanged(updateVideoEvent.position)
        }
    }

}
