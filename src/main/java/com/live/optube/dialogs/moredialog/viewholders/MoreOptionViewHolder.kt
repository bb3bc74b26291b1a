/*
 * Binds a plain more-options row: the icon and title come from the MoreOption, and a click reports
 * the row's adapter position to the callback.
 */
package com.live.optube.dialogs.moredialog.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemMoreOptionViewBinding
import com.live.optube.dialogs.moredialog.models.MoreOption

class MoreOptionViewHolder(var binding: ItemMoreOptionViewBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(moreOption: MoreOption, callback: (position: Int) -> Unit) {
        binding.root.setOnClickListener {
            // This is read at click time, so it follows later moves and can be
            // RecyclerView.NO_POSITION.
            callback(bindingAdapterPosition)
        }
        binding.ivOptionIcon.setImageResource(moreOption.optionIcon)
        binding.tvOptionTitle.text = moreOption.optionName
    }
}
