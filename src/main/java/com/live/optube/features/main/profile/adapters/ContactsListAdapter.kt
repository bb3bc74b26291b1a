/*
 * Shows ContactInfo items in a RecyclerView, one ContactViewHolder per item, each inflated from
 * ItemPeopleBinding. The callback is handed to every holder on bind, and ContactViewHolder decides
 * what Int and item it receives.
 */
package com.live.optube.features.main.profile.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemPeopleBinding
import com.live.optube.features.main.profile.models.ContactInfo
import com.live.optube.features.main.profile.viewholders.ContactViewHolder

class ContactsListAdapter(
    private val context: Context,
    private var list: ArrayList<ContactInfo>,
    private val callback: (Int, ContactInfo) -> Unit,
) : RecyclerView.Adapter<ContactViewHolder>() {

    /**
     * Keeps the given list itself rather than a copy, then redraws every row.
     */
    fun setDataSource(contacts: ArrayList<ContactInfo>) {
        list = contacts
        notifyDataSetChanged()
    }

    fun clearAdapterData() {
        // Empties the held list in place, so a list passed to setDataSource or to the constructor
        // is emptied for its owner too.
        list.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        return ContactViewHolder(ItemPeopleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val item = list[position]
        holder.bind(item, callback)
    }

    override fun getItemCount(): Int = list.size
}
