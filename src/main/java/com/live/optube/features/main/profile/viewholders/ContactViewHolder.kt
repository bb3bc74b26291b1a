/*
 * Shows one ContactInfo in a row, with its image and name, and reports a tap on the row with the
 * row's position and that contact.
 */
package com.live.optube.features.main.profile.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemPeopleBinding
import com.live.optube.extensions.loadImage
import com.live.optube.features.main.profile.models.ContactInfo

class ContactViewHolder(val binding: ItemPeopleBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private var contactInfo: ContactInfo? = null
    private var tagImageCallback: ((position: Int, track: ContactInfo) -> Unit)? = null


    fun bind(people: ContactInfo, tagImageCallback: (Int, ContactInfo) -> Unit) {
        this.tagImageCallback = tagImageCallback
        contactInfo = people

        binding.ivUserImage.loadImage(people.image)
        binding.tvName.text = people.name
        binding.root.setOnClickListener {
            // Reads the fields when tapped, so a reused holder reports its latest contact and
            // current position.
            contactInfo?.let { info -> this.tagImageCallback?.invoke(adapterPosition, info) }
        }
    }
}
