/*
 * Shows one report reason in the shared option-row layout and hands the tapped ReportDetails to a
 * callback, with no position.
 */
package com.live.optube.dialogs.otherUserOptions.viewholders

import android.view.Gravity
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.databinding.ItemOtheruserOptionBinding
import com.live.optube.dialogs.otherUserOptions.models.ReportDetails

class OtherUserReportViewHolder(val binding:ItemOtheruserOptionBinding) : RecyclerView.ViewHolder(binding.root){
    fun bind(reportDetails: ReportDetails, callback:(item:ReportDetails)-> Unit){
        binding.root.setOnClickListener {
            callback(reportDetails)
        }
        binding.tvOptionTitle.text =  reportDetails.title
        // Set on every bind, so the title is left-aligned whatever gravity the shared layout gives
        // it.
        binding.tvOptionTitle.gravity = Gravity.LEFT
    }
}
