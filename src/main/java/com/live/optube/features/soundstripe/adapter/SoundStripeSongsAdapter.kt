/*
 * Shows a list of songs as rows with a cover, name, duration, play/pause icon and favorite icon.
 * Row clicks change the item's isPlay flag in place in the songs list. They then report to the
 * listener with rootPosition and the row's adapter position. At most one item is marked playing
 * after a play click, because the previously playing item is cleared first. updatePlayProgress and
 * resetPlayer let outside code change item state and redraw rows.
 */
package com.live.optube.features.soundstripe.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.R
import com.live.optube.c2m.storyviewer.utils.hide
import com.live.optube.c2m.storyviewer.utils.show
import com.live.optube.databinding.ItemSoundBinding
import com.live.optube.extensions.loadImage
import com.live.optube.features.soundstripe.fragments.SoundStripeActionListener
import com.live.optube.features.soundstripe.models.SoundStripe

class SoundStripeSongsAdapter(
    var songs: ArrayList<SoundStripe>,
    val isBordered: Boolean,
    val rootPosition: Int,
    val soundStripeActionListener: SoundStripeActionListener
) : RecyclerView.Adapter<SoundStripeSongsAdapter.ViewHolder>() {
    lateinit var context: Context

    /**
     * Adds the new songs to the end of the existing list rather than replacing it, then redraws
     * every row.
     */
    fun appendDataSource(songs: ArrayList<SoundStripe>) {
        this.songs.addAll(songs)
        notifyDataSetChanged()
    }

    inner class ViewHolder(val binding: ItemSoundBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(soundStripe: SoundStripe) {
            binding.ivSoundCover.loadImage(soundStripe.songCover)
            binding.tvSoundName.text = soundStripe.songName
            // The duration is shown in whole seconds by truncation: a duration of 12.9 becomes
            // 12.9f and then "12 sec".
            binding.tvDuration.text = "${soundStripe.songDuration.toFloat().toInt()} sec"

            binding.ivPickSound.visibility = if (soundStripe.isPlay) View.VISIBLE else View.INVISIBLE
            // The pick and duration views are visible only while the item is marked playing, and
            // the play button shows the pause icon during that time.
            if (soundStripe.isPlay) {
                binding.ivPlay.setImageResource(R.drawable.ic_pause_sound)
                binding.ivPickSound.show()
                binding.tvDuration.show()
            } else {
                binding.ivPickSound.hide()
                binding.tvDuration.hide()
                binding.ivPlay.setImageResource(R.drawable.ic_play_sound)
            }
            if (soundStripe.isFavorite) {
                binding.ivAddToFav.setImageResource(R.drawable.ic_selected_favorite)
            } else {
                binding.ivAddToFav.setImageResource(R.drawable.ic_bookmark_empty)
            }

            binding.ivPlay.setOnClickListener {
                // The flag is flipped before the listener is called, so the item's state already
                // matches the action when the callback runs.
                if (soundStripe.isPlay) {
                    soundStripe.isPlay = false
                    soundStripeActionListener.onPauseClicked(
                        rootPosition,
                        bindingAdapterPosition,
                        soundStripe.songUrl
                    )

                } else {
                    // This has to run before this item's isPlay is set to true, because
                    // resetPrevPlayer clears the first playing item it finds, and that could
                    // otherwise be this item.
                    resetPrevPlayer()
                    soundStripe.isPlay = true
                    soundStripeActionListener.onPlayClicked(
                        rootPosition,
                        bindingAdapterPosition,
                        soundStripe.songUrl
                    )


                }
                // Every row is redrawn, not just this one, because resetPrevPlayer may have
                // cleared a different row whose icon must switch back.
                notifyDataSetChanged()
            }

            binding.ivAddToFav.setOnClickListener {
                soundStripeActionListener.onAddToFavClicked(rootPosition, bindingAdapterPosition, soundStripe)
            }
            binding.ivPickSound.setOnClickListener {
                // The duration is sent as whole seconds, truncated in the same way as the text
                // shown in the row.
                soundStripeActionListener.onDownloadClicked(rootPosition, bindingAdapterPosition, soundStripe.songId, soundStripe.songName, soundStripe.songUrl, soundStripe.songCover, soundStripe.songDuration.toFloat().toInt())

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The context is taken from the parent at the first inflation, and reading it before any
        // view holder is created throws because it is lateinit.
        context = parent.context
        val binding = ItemSoundBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }


    override fun getItemCount(): Int {
        return songs.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(songs[position])
    }

    /**
     * An itemPosition outside the list is ignored. The Unit payload marks a partial change, but
     * only the two-argument onBindViewHolder is overridden, so the row is bound again in full.
     */
    fun updatePlayProgress(progress: Int, itemPosition: Int) {
        songs.getOrNull(itemPosition)?.let {
            it.progress = progress
            notifyItemChanged(itemPosition, Unit)
        }
    }

    /**
     * Clears the first item marked playing and sets its progress to 0. It redraws nothing itself,
     * so the play click's notifyDataSetChanged updates the rows.
     */
    private fun resetPrevPlayer() {
        val prevPlayer = songs.find { it.isPlay }?.also {
            it.isPlay = false
        }
        prevPlayer?.progress = 0
    }

    /**
     * Any playing item is cleared and its progress set to 0, but only the row at position is
     * redrawn, so the cleared item's icon updates only if it sits there.
     */
    fun resetPlayer(position: Int) {
        songs.find { it.isPlay }?.also {
            it.isPlay = false
        }?.progress = 0
        notifyItemChanged(position)
    }
}
