/*
 * Shows hashtags as checkbox rows and lets the user tick them while the combined text of the
 * ticked tags stays within 100 characters. Tick state lives in each HashTag of hashtags, and the
 * selection and its length are recomputed from that list after every change. Each user change ends
 * in the callback with the ticked tags, their total length and whether that tick was refused.
 */
package com.live.optube.features.hashtags.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemSelectVideoHashtagBinding
import com.live.optube.extensions.toArrayList
import com.live.optube.features.hashtags.models.HashTag

class SelectVideoHashTagsAdapter(
    var hashtags: ArrayList<HashTag>,
    val callback: (selectedHashTags: ArrayList<HashTag>, selectedHashTagsTextLength: Int, selectedHashTagsError: Boolean?) -> Unit
) : RecyclerView.Adapter<SelectVideoHashTagsAdapter.ViewHolder>() {

    lateinit var context: Context

    inner class ViewHolder(val binding: ItemSelectVideoHashtagBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(hashTag: HashTag) {
            binding.tvHashtagName.text = hashTag.text
            binding.chbSelect.isChecked = hashTag.isChecked

            binding.chbSelect.setOnCheckedChangeListener { button, isChecked ->
                if (!button.isPressed) {
                    return@setOnCheckedChangeListener
                }

                if (binding.chbSelect.isChecked) {
                    // The combined text length of the selected hashtags is capped at 100 characters
                    if ((getCheckedHashTagsTextLength() + hashTag.text?.length!!) <= 100) {
                        hashTag.isChecked = isChecked
                        binding.chbSelect.isChecked = isChecked

                        callback(getCheckedHashtags(), getCheckedHashTagsTextLength(), false)
                    } else {
                        // The model is reset and the whole list rebound so the checkbox the user
                        // just ticked shows as unticked again.
                        hashTag.isChecked = false
                        notifyDataSetChanged()

                        callback(getCheckedHashtags(), getCheckedHashTagsTextLength(), true)
                    }
                } else {
                    hashTag.isChecked = isChecked

                    callback(getCheckedHashtags(), getCheckedHashTagsTextLength(), false)
                }
            }
        }
    }

    fun getCheckedHashtags(): ArrayList<HashTag> {
        return hashtags.filter { it.isChecked }.toArrayList()
    }

    fun getCheckedHashTagsTextLength(): Int {
        return hashtags.filter { it.isChecked }.sumOf { it.text?.length!! }
    }

    fun setDataSource(data: ArrayList<HashTag>) {
        this.hashtags = data
        notifyDataSetChanged()
    }

    /**
     * Adds to the list object currently held, which is the one given to the constructor or to
     * setDataSource, so that list grows too.
     */
    fun appendDataSource(data: ArrayList<HashTag>) {
        this.hashtags.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return hashtags.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context

        val binding = ItemSelectVideoHashtagBinding.inflate(LayoutInflater.from(context), parent, false)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val hashtag: HashTag = hashtags[position]

        holder.bind(hashTag = hashtag)
    }
}
