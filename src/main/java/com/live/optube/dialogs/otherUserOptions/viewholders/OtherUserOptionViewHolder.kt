/*
 * Fills one BottomSheetOption row with its label and colour, and sends taps with the row's
 * position to the caller.
 */
package com.live.optube.dialogs.otherUserOptions.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemOtheruserOptionBinding
import com.live.optube.dialogs.otherUserOptions.BottomSheetOption
import com.live.optube.extensions.color

class OtherUserOptionViewHolder(val binding: ItemOtheruserOptionBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: BottomSheetOption, callBack: (item: BottomSheetOption, position: Int) -> Unit) {
        binding.tvOptionTitle.text = item.optionName
        // item.color goes through the color extension before it is used as the text colour.
        binding.tvOptionTitle.setTextColor(binding.tvOptionTitle.color(item.color))
        // bindingAdapterPosition is read when the tap happens, so it gives the current position,
        // or RecyclerView.NO_POSITION while the row is being removed.
        binding.root.setOnClickListener { callBack(item, bindingAdapterPosition) }
    }
}
