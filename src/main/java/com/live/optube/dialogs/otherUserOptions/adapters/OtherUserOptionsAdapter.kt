/*
 * Lists the option rows in the dialog's RecyclerView, one row per BottomSheetOption, in list
 * order. Every bound holder gets the same callback, so taps from any row reach the one handler
 * given at construction.
 */
package com.live.optube.dialogs.otherUserOptions.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemOtheruserOptionBinding
import com.live.optube.dialogs.otherUserOptions.BottomSheetOption
import com.live.optube.dialogs.otherUserOptions.viewholders.OtherUserOptionViewHolder

class OtherUserOptionsAdapter(
    var options: ArrayList<BottomSheetOption>,
    val callBack: (BottomSheetOption, Int) -> Unit,
) : RecyclerView.Adapter<OtherUserOptionViewHolder>() {
    lateinit var context: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OtherUserOptionViewHolder {
        // Taken from the parent each time a holder is created, so it is set before this adapter
        // uses it.
        this.context = parent.context
        val binding = ItemOtheruserOptionBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return OtherUserOptionViewHolder(binding)
    }

    override fun getItemCount(): Int = options.size

    override fun onBindViewHolder(holder: OtherUserOptionViewHolder, position: Int) {
        val option = options[position]
        holder.bind(option, callBack)
    }

}
