/*
 * Shows a list of DiscoverySound items in a RecyclerView and sends taps back to an optional
 * SoundListener. Playback state is stored on the items themselves as isPlay and isLoading. The
 * caller changes it through stopCurrentPlayer, setCurrentLoading and setCurrentPlay, and each of
 * these notifies the adapter so bind redraws the spinner, the play/stop icon and the use-sound
 * row. context is set in onCreateViewHolder, so bind depends on that running first.
 */
package com.live.optube.features.main.discovery.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.live.optube.R
import com.live.optube.databinding.ItemSearchSoundBinding
import com.live.optube.extensions.hideView
import com.live.optube.extensions.showView
import com.live.optube.features.main.discovery.models.DiscoverySound

class SearchSoundAdapter(var sounds: ArrayList<DiscoverySound>, var soundListener: SoundListener?) :
    RecyclerView.Adapter<SearchSoundAdapter.ViewHolder>() {

    /**
     * Assigned in onCreateViewHolder and read by Glide in bind, so reading it before any holder
     * exists throws.
     */
    lateinit var context: Context

    inner class ViewHolder(val binding: ItemSearchSoundBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.btnShootWithThisVideo.setOnClickListener {
                // getOrNull covers NO_POSITION (-1) or a stale index after the list shrank, so
                // such a tap does nothing.
                sounds.getOrNull(bindingAdapterPosition)?.let { soundListener?.onSoundClick(it, bindingAdapterPosition) }
            }
            // The row, play icon and cover all preview the sound; only the shoot button calls
            // onSoundClick.
            binding.root.setOnClickListener {
                sounds.getOrNull(bindingAdapterPosition)?.let { soundListener?.onPlayClick(it, bindingAdapterPosition) }
            }
            binding.ivPaly.setOnClickListener {
                sounds.getOrNull(bindingAdapterPosition)?.let { soundListener?.onPlayClick(it, bindingAdapterPosition) }
            }
            binding.ivAlbumCover.setOnClickListener {
                sounds.getOrNull(bindingAdapterPosition)?.let { soundListener?.onPlayClick(it, bindingAdapterPosition) }
            }
        }

        fun bind(item: DiscoverySound) {
            if (item.isLoading) {
                binding.pbLoadSound.showView()
                binding.ivPaly.hideView()
            } else {
                binding.pbLoadSound.hideView()
                binding.ivPaly.showView()
            }
            if (item.isPlay) {
                binding.linearUseSound.showView()
            } else {
                binding.linearUseSound.hideView()
            }

            // A null count shows as "0 videos".
            binding.tvAuther.text = (item.numberOfVideos ?: 0).toString() + " videos"
            binding.ivPaly.setImageResource(if (item.isPlay) R.drawable.exo_icon_stop else R.drawable.exo_icon_play)
            binding.tvTitle.text = item.name
            Glide.with(context).load(item.image).placeholder(R.drawable.no_image)
                .into(binding.ivAlbumCover)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        return ViewHolder(
            ItemSearchSoundBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }

    fun setDataSource(data: ArrayList<DiscoverySound>) {
        // Keeps the caller's list object, so later appends and clears change that same list.
        this.sounds = data
        notifyDataSetChanged()
    }

    fun appendDataSource(data: ArrayList<DiscoverySound>) {
        this.sounds.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return sounds.size
    }

    fun clearItems() {
        sounds.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(sounds[position])
    }

    fun stopCurrentPlayer() {
        // Resets every playing item, not just one, then redraws the whole list.
        sounds.filter { it.isPlay }.forEach {
            it.isPlay = false
            it.isLoading = false
        }
        notifyDataSetChanged()
    }

    fun setCurrentPlay(position: Int) {
        // Other items keep their isPlay flag, so stopCurrentPlayer must run first for only one row
        // to show as playing.
        sounds[position].isPlay = true
        sounds[position].isLoading = false
        notifyItemChanged(position, Unit)
    }

    fun setCurrentLoading(position: Int, isloading: Boolean) {
        sounds[position].isLoading = isloading
        // Loading and playing exclude each other, so loading hides the stop icon and use-sound
        // row; a bad position throws.
        sounds[position].isPlay = false
        notifyItemChanged(position, Unit)
    }
}
