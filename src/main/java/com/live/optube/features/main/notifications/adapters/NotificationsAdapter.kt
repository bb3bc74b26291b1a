/*
 * Feeds a RecyclerView with NotificationInfo rows. It inflates an ItemNotificationBinding for each
 * holder and hands all per-row drawing and click wiring to NotificationViewHolder.bind, passing
 * along the mode flag and both callbacks. The backing list can be appended to, replaced outright,
 * or patched for a single follow, and each path fires the matching notify call so visible rows
 * rebind.
 */
package com.live.optube.features.main.notifications.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.live.optube.databinding.ItemNotificationBinding
import com.live.optube.features.main.notifications.viewholders.NotificationViewHolder
import com.live.optube.features.settings.noitifications.notificationlist.models.NotificationInfo

class NotificationsAdapter(
    var isFromList: Boolean,
    var notifications: ArrayList<NotificationInfo>,
    var notificationCallback: (Int, NotificationInfo, Boolean) -> Unit,
    var followClicked: (Int, NotificationInfo) -> Unit
) : RecyclerView.Adapter<NotificationViewHolder>() {


    /**
     * Set from the parent in onCreateViewHolder; because it is lateinit, reading it before any
     * holder has been created throws.
     */
    lateinit var context: Context

    @SuppressLint("NotifyDataSetChanged")
    fun appendData(data: List<NotificationInfo>) {
        notifications.addAll(data)
        notifyDataSetChanged()
    }

    fun followUser(position:Int){
        notifications[position].apply {
            followedByMe=true
        }
        // A non-null payload lets RecyclerView rebind the existing holder in place rather than
        // animating a swap to a fresh holder.
        notifyItemChanged(position, Unit)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDataSource(data: ArrayList<NotificationInfo>) {
        // Swaps the reference instead of copying, so later appendData calls add to the caller's
        // list object.
        notifications = data
        notifyDataSetChanged()
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        context = parent.context
        return NotificationViewHolder(
            ItemNotificationBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )

        )
    }

    override fun getItemCount(): Int {
        return notifications.size
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        holder.bind(notifications[position], notificationCallback, followClicked, isFromList, context)
    }
}
