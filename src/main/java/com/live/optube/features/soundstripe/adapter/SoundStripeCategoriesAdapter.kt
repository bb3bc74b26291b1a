/*
 * Lists sound categories, each row showing the category name, a view-all link and a nested
 * RecyclerView of that category's songs. Every bind builds a new SoundStripeSongsAdapter from the
 * category's song list and its row position. Song state changes are written onto the shared song
 * objects and then the whole category row is rebound through notifyItemChanged, which rebuilds the
 * nested adapter.
 */
package com.live.optube.features.soundstripe.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemSoundCategoryBinding
import com.live.optube.features.soundstripe.fragments.SoundStripeActionListener
import com.live.optube.features.soundstripe.models.SoundStripeCategorySongs

class SoundStripeCategoriesAdapter(
    var categories : ArrayList<SoundStripeCategorySongs>,
    val soundStripeActionListener: SoundStripeActionListener
) :
    RecyclerView.Adapter<SoundStripeCategoriesAdapter.ViewHolder>() {

    lateinit var context: Context

    public fun setDataSource(data: ArrayList<SoundStripeCategorySongs>){
        this.categories = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val binding: ItemSoundCategoryBinding = ItemSoundCategoryBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = categories[position]
        holder.bind(category)
    }

    inner class ViewHolder(val binding: ItemSoundCategoryBinding) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("NotifyDataSetChanged")
        public fun bind(soundCategory: SoundStripeCategorySongs) {
            binding.tvViewAll.setOnClickListener{
                // bindingAdapterPosition is read when clicked, not when bound, so it matches the
                // row's current place.
                soundStripeActionListener.onCategoryClicked(bindingAdapterPosition, soundCategory.categoryURL)
            }
            binding.tvCategoryName.text = soundCategory.category
            // Building a fresh adapter on each bind is what makes updatePlayStatus and
            // updatePlayProgress show up, since those only change the song objects and rebind this
            // row.
            val videoCategoryAdapter = SoundStripeSongsAdapter(soundCategory.songs, false, bindingAdapterPosition, soundStripeActionListener)
            binding.rcCategorySounds.isNestedScrollingEnabled = false
            binding.rcCategorySounds.adapter = videoCategoryAdapter
        }
    }

    /**
     * rootPosition picks the category and itemPosition the song inside it; either one out of range
     * throws IndexOutOfBoundsException.
     */
    fun updatePlayStatus(isPlay: Boolean, rootPosition: Int, itemPosition: Int) {
        this.categories[rootPosition].songs[itemPosition].isPlay = isPlay
        // Notifies the whole category row, not the single song, so every song in that category is
        // redrawn.
        notifyItemChanged(rootPosition, Unit)
    }

    fun updatePlayProgress(progress : Int, rootPosition: Int, itemPosition: Int) {
        this.categories[rootPosition].songs[itemPosition].progress = progress
        notifyItemChanged(rootPosition, Unit)
    }
}
