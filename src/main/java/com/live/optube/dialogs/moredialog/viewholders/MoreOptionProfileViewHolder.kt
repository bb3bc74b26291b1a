/*
 * Binds the profile row of the more-options list, taking the avatar URL and name from
 * ApplicationManager.getUserDetails() rather than from the passed MoreOption.
 */
package com.live.optube.dialogs.moredialog.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.live.optube.databinding.ItemMoreOptionProfileBinding
import com.live.optube.dialogs.moredialog.models.MoreOption
import com.live.optube.managers.ApplicationManager

class MoreOptionProfileViewHolder(var binding: ItemMoreOptionProfileBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(moreOption: MoreOption, callback: (position: Int) -> Unit) {
        binding.root.setOnClickListener {
            callback(bindingAdapterPosition)
        }
        // With no user details, the image and name keep whatever an earlier bind left, because
        // nothing is cleared.
        ApplicationManager.getUserDetails()?.let {
            Glide.with(binding.ivUserImage).load(it.profilePictureUrl).into(binding.ivUserImage)
            binding.tvUserName.text = it.userName
        }
    }
}
