/*
 * Lists favourite sounds and drives their playback state: each SongDetails item carries isPlay,
 * isLoading, progress and duration fields that the adapter changes before asking RecyclerView to
 * redraw. Row taps go out through FavouriteSoundListener. The host reports player events back by
 * calling setCurrentLoading, setCurrentPlay, updatePlayProgress and similar methods with an item
 * position. The play button clears the first item marked playing before it marks the tapped one.
 */
package com.live.optube.features.favourite.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.live.optube.R
import com.live.optube.c2m.storyviewer.utils.hide
import com.live.optube.c2m.storyviewer.utils.show
import com.live.optube.databinding.ItemFavoriteSoundBinding
import com.live.optube.extensions.showView
import com.live.optube.features.videosound.models.SongDetails

class FavouriteSoundAdapter(
    var sounds: ArrayList<SongDetails>,
    var soundListener: FavouriteSoundListener?
) :
    RecyclerView.Adapter<FavouriteSoundAdapter.ViewHolder>() {

    lateinit var context: Context

    inner class ViewHolder(val binding: ItemFavoriteSoundBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Listeners are set once per holder and read the live bindingAdapterPosition, so a
         * recycled holder reports the item it currently shows; NO_POSITION means the row is being
         * removed or rebound, and the tap is dropped.
         */
        init {
            binding.ivPickSound.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                soundListener?.onSoundClick(sounds[bindingAdapterPosition], bindingAdapterPosition)
            }
            binding.ivDelete.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                soundListener?.onDeleteClick(sounds[bindingAdapterPosition], bindingAdapterPosition)
            }
            binding.ivShowVideos.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                soundListener?.onVideoClick(sounds[bindingAdapterPosition], bindingAdapterPosition)
            }
        }

        fun bind(item: SongDetails) {
            binding.pbLoadingSound.showView(item.isLoading)
            // INVISIBLE rather than GONE keeps the icon's space while the item is loading.
            binding.ivPlay.visibility = if (!item.isLoading) View.VISIBLE else View.INVISIBLE

            binding.tvVideoCount.text = "${item.numberOfVideos} videos"
            binding.ivPickSound.visibility = if (!item.isPlay) View.INVISIBLE else View.VISIBLE
            if (item.isPlay) {
                binding.ivPlay.setImageResource(R.drawable.ic_pause_sound)
                binding.ivPickSound.show()
            } else {
                binding.ivPickSound.hide()
                binding.ivPlay.setImageResource(R.drawable.ic_play_sound)
            }

            // This listener is reattached on every bind, so it captures the current item. For
            // example, tapping a row whose isPlay is false clears the first playing item and sets
            // its progress to 0. It then marks this row playing and calls onPlayClicked with root
            // position 0, and the full redraw repaints both rows.
            binding.ivPlay.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                if (item.isPlay) {
                    item.isPlay = false
                    soundListener?.onPauseClicked(
                        0,
                        bindingAdapterPosition,
                        item.url
                    )
                } else {
                    resetPrevPlayer()
                    item.isPlay = true
                    soundListener?.onPlayClicked(
                        0,
                        bindingAdapterPosition,
                        item.url
                    )
                }

                notifyDataSetChanged()
            }
            binding.tvSoundName.text = item.name

            // Glide loads the cover with 14-pixel rounded corners, using the context stored in
            // onCreateViewHolder.
            Glide.with(context)
                .load(item.image)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(14)))
                .into(binding.ivSoundCover)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val mView =
            ItemFavoriteSoundBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(mView)
    }

    /**
     * The list reference is replaced outright, so later appends and clears act on the caller's
     * list.
     */
    fun setDataSource(data: ArrayList<SongDetails>) {
        sounds = data
        this.notifyDataSetChanged()
    }

    fun appendData(data: ArrayList<SongDetails>) {
        sounds.addAll(data)
        this.notifyDataSetChanged()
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

    /**
     * Every playing item is stopped, not just the first, and its loading flag is cleared too.
     */
    fun stopCurrentPlayer() {
        sounds.filter { it -> it.isPlay }.forEach {
            it.isPlay = false
            it.isLoading = false
        }
        this.notifyDataSetChanged()
    }

    /**
     * These position setters index sounds directly, so an out-of-range position throws; the Unit
     * payload marks a partial change, yet bind still redraws the whole row.
     */
    fun setCurrentPlay(position: Int) {
        sounds[position].isPlay = true
        sounds[position].isLoading = false
        this.notifyItemChanged(position, Unit)
    }


    fun setSongDuration(position: Int, duration: Int) {
        sounds[position].songDuration = duration
        this.notifyItemChanged(position, Unit)
    }

    /**
     * A loading item is always marked as not playing.
     */
    fun setCurrentLoading(position: Int, isloading: Boolean) {
        sounds[position].isLoading = isloading
        sounds[position].isPlay = false
        this.notifyItemChanged(position, Unit)
    }

    fun updatePlayProgress(progress: Int, itemPosition: Int) {
        sounds[itemPosition].progress = progress
        this.notifyItemChanged(itemPosition, Unit)
    }

    private fun resetPrevPlayer() {
        val playing = sounds.firstOrNull { it.isPlay }
        playing?.isPlay = false
        playing?.progress = 0
    }

    fun updatePlayStatus(isPlay: Boolean, itemPosition: Int) {
        sounds[itemPosition].isPlay = isPlay
        this.notifyItemChanged(itemPosition, Unit)
    }

    /**
     * Clears whichever item is first marked playing but redraws only the given position, which may
     * be a different row.
     */
    fun resetPlayer(position: Int) {
        val playing = sounds.firstOrNull { it.isPlay }
        playing?.isPlay = false
        playing?.progress = 0
        this.notifyItemChanged(position)
    }
}
