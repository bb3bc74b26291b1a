/*
 * Lists report entries in a RecyclerView using the same row layout as the options list, and hands
 * each holder its ReportDetails and the single callback. The list can be replaced later through
 * setDataSource.
 */
package com.live.optube.dialogs.otherUserOptions.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemOtheruserOptionBinding
import com.live.optube.dialogs.otherUserOptions.models.ReportDetails
import com.live.optube.dialogs.otherUserOptions.viewholders.OtherUserReportViewHolder

class OtherUserReportAdapter(
    var reports: ArrayList<ReportDetails>,
    val callback: (ReportDetails) -> Unit
) : RecyclerView.Adapter<OtherUserReportViewHolder>() {
    lateinit var context: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OtherUserReportViewHolder {
        this.context = parent.context
        val binding = ItemOtheruserOptionBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return OtherUserReportViewHolder(binding)
    }

    /**
     * Keeps the given list itself rather than a copy, then redraws every row because no changed
     * range is worked out; an empty list shows no rows.
     */
    fun setDataSource(data: ArrayList<ReportDetails>) {
        this.reports = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = reports.size

    override fun onBindViewHolder(holder: OtherUserReportViewHolder, position: Int) {
        val option = reports[position]
        holder.bind(option, callback)
    }

}
