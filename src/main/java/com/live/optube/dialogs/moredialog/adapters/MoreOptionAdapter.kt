/*
 * Lists menu options in a RecyclerView using two row layouts: an option with isPorfile set gets
 * the profile row, and every other option gets the plain row. getItemViewType picks the type from
 * that flag, and onCreateViewHolder inflates the matching layout. onBindViewHolder then binds by
 * holder class, passing each holder the option and the shared Int callback.
 */
package com.live.optube.dialogs.moredialog.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.live.optube.databinding.ItemMoreOptionProfileBinding
import com.live.optube.databinding.ItemMoreOptionViewBinding
import com.live.optube.dialogs.moredialog.models.MoreOption
import com.live.optube.dialogs.moredialog.viewholders.MoreOptionProfileViewHolder
import com.live.optube.dialogs.moredialog.viewholders.MoreOptionViewHolder

class MoreOptionAdapter(
    var options: List<MoreOption>,
    val callback: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned in onCreateViewHolder, so it stays unset until the first row is created.
     */
    lateinit var context: Context

    fun updateAdapterData() {
        // Rebinds all rows; callers must replace options first, since the list itself is not
        // changed here.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        // Any type other than HEADER, including VIEW, gets the plain row.
        return if (viewType == OptionViewTypes.HEADER.type) {
            val profileBinding =
                ItemMoreOptionProfileBinding
                    .inflate(LayoutInflater.from(context), parent, false)
            MoreOptionProfileViewHolder(profileBinding)
        } else {
            val normalBinding =
                ItemMoreOptionViewBinding.inflate(LayoutInflater.from(context), parent, false)
            MoreOptionViewHolder(normalBinding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = options[position]
        if (holder is MoreOptionProfileViewHolder) {
            holder.bind(data, callback)
        } else if (holder is MoreOptionViewHolder) {
            holder.bind(data, callback)
        }
    }


    override fun getItemCount(): Int {
        return options.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (options[position].isPorfile)
            OptionViewTypes.HEADER.type
        else
            OptionViewTypes.VIEW.type
    }

}
