/*
 * Shows a list of SongDetails rows and keeps each row's play, loading, progress and duration state
 * on the SongDetails objects themselves, so every redraw reads that state back in bind. The host
 * calls the position-based setters as playback events arrive; each one changes one item and
 * notifies only that row, while stopCurrentPlayer clears every row. Row clicks go to
 * SoundStripeActionListener with the row's adapter position, and the play button also flips the
 * item's isPlay flag itself before redrawing the whole list.
 */
package com.live.optube.features.soundstripe.adapter

import android.annotation.SuppressLint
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
import com.live.optube.databinding.ItemSoundBinding
import com.live.optube.extensions.showView
import com.live.optube.features.soundstripe.fragments.SoundStripeActionListener
import com.live.optube.features.videosound.models.SongDetails
import com.live.optube.utils.Utils

public class FavouriteSoundStripeAdapter(
    var sounds : ArrayList<SongDetails>,
    var soundListener: SoundStripeActionListener
) : RecyclerView.Adapter<FavouriteSoundStripeAdapter.ViewHolder>() {

    /**
     * Set in onCreateViewHolder from the parent, and used later by bind for Glide, so it is filled
     * before any row is bound.
     */
    lateinit var context: Context

    public fun setDataSource(data: ArrayList<SongDetails>){
        // Keeps the caller's list reference rather than a copy, so clearItems, appendData and the
        // state setters change that same list.
        this.sounds = data
        notifyDataSetChanged()
    }

    public fun appendData(data: ArrayList<SongDetails>){
        this.sounds.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return sounds.size
    }

    public fun clearItems() {
        sounds.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val binding: ItemSoundBinding = ItemSoundBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val sound = sounds.get(position)
        holder.bind(sound)
    }


    @SuppressLint("NotifyDataSetChanged")
    public fun stopCurrentPlayer() {
        // Clears playing and loading on every row that was playing or loading.
        sounds.filter { it.isPlay || it.isLoading }.forEach {
            it.isPlay = false
            it.isLoading = false
        }

        // Redraws all rows because the cleared rows are not tracked by position.
        notifyDataSetChanged()
    }

    public fun setCurrentPlay(position: Int) {
        sounds.get(position).isPlay = true
        sounds.get(position).isLoading = false
        // The Unit payload marks a partial change, but the payload overload of onBindViewHolder is
        // not overridden here, so the row is fully rebound through bind.
        notifyItemChanged(position, Unit)
    }

    public fun setSongDuration(position: Int, duration: Int) {
        sounds.get(position).songDuration = duration
        notifyItemChanged(position, Unit)
    }

    /**
     * Loading and playing stay mutually exclusive: this always clears isPlay, and setCurrentPlay
     * clears isLoading.
     */
    public fun setCurrentLoading(position: Int, isloading : Boolean) {
        sounds.get(position).isLoading = isloading
        sounds.get(position).isPlay = false
        notifyItemChanged(position, Unit)
    }

    public fun updatePlayProgress(progress : Int, itemPosition: Int) {
        sounds.get(itemPosition).progress = progress
        notifyItemChanged(itemPosition, Unit)
    }

    private fun resetPrevPlayer() {
        // Resets only the first playing item and sends no notification; the play click's
        // notifyDataSetChanged redraws it afterwards.
        val currentPlaySound = sounds.filter { it.isPlay}.firstOrNull()
        currentPlaySound?.isPlay = false
        currentPlaySound?.progress = 0
    }

    public fun updatePlayStatus(isPlay: Boolean, itemPosition: Int) {
        sounds.get(itemPosition).isPlay = isPlay
        notifyItemChanged(itemPosition, Unit)
    }

    inner class ViewHolder(val binding: ItemSoundBinding) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("NotifyDataSetChanged")
        public fun bind(item: SongDetails) {

            // While loading, the play button is INVISIBLE rather than GONE, so it keeps its space
            // beside the spinner.
            showView(binding.pbLoadingSound, item.isLoading)
            binding.ivPlay.visibility = if (item.isLoading.not()) View.VISIBLE else View.INVISIBLE
            binding.tvDuration.text = "${item.songDuration} sec"
            binding.ivPickSound.visibility = if (item.isPlay) View.VISIBLE else View.INVISIBLE
            // The cast holds only when cardContainer is the item's root view. Every row gets a
            // 16dp bottom margin.
            val cardLayoutParams  = (binding.cardContainer.layoutParams as RecyclerView.LayoutParams)
            cardLayoutParams.setMargins(0, 0, 0, Utils.pxFromDp(16f))

            if (item.isPlay) {
                binding.ivPlay.setImageResource(R.drawable.ic_pause_sound)
                show(binding.ivPickSound)
                show(binding.tvDuration)
            } else {
                hide(binding.ivPickSound)
                hide(binding.tvDuration)
                binding.ivPlay.setImageResource(R.drawable.ic_play_sound)
            }

            // Comparing with true treats a null addedToFavorite as not a favourite.
            if (item.addedToFavorite==true)
                binding.ivAddToFav.setImageResource(R.drawable.ic_selected_favorite)
            else
                binding.ivAddToFav.setImageResource(R.drawable.ic_bookmark_empty)

            // Toggles the item before telling the listener, then redraws all rows so the row reset
            // by resetPrevPlayer shows its play icon again. Example: row 2 playing, tap row 5 →
            // row 2 gets isPlay false and progress 0, row 5 gets isPlay true, and onPlayClicked(0,
            // 5, url) is sent.
            binding.ivPlay.setOnClickListener{
                if(item.isPlay) {
                    item.isPlay = false
                    soundListener.onPauseClicked(0, bindingAdapterPosition, item.url)
                } else {
                    resetPrevPlayer()
                    item.isPlay = true
                    soundListener.onPlayClicked(0, bindingAdapterPosition, item.url)
                }
                notifyDataSetChanged()
            }

            binding.ivAddToFav.setOnClickListener {
                // The position is read at click time, so it stays correct after rows move; the
                // first argument from this adapter is always 0.
                soundListener.onAddToFavClicked(0, bindingAdapterPosition, null)
            }

            binding.ivPickSound.setOnClickListener{
                // A null name is sent as an empty string.
                soundListener.onDownloadClicked(0, bindingAdapterPosition, item.id, item.name?:"", item.url, item.image, item.songDuration)
            }

            binding.tvSoundName.text = item.name

            // RoundedCorners takes a radius in pixels, so the cover uses a 14-pixel corner radius
            // whatever the screen density.
            Glide.with(context).load(item.image)
                .apply(
                    RequestOptions.bitmapTransform(RoundedCorners(14))
                )
                .into(binding.ivSoundCover)
        }
    }
}
