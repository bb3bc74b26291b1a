/*
 * Renders one notification row and wires its taps back to the adapter's callbacks. isFromList
 * switches between two looks. In list mode, NEW_LIVE and USER_FOLLOW rows show a fixed icon and
 * title with no time, other rows show the sender avatar and an unseen dot, and the follow button
 * is hidden. Otherwise the dot is hidden and the follow button reflects followedByMe. Every
 * visibility is set again on each bind because holders are recycled across different items.
 */
package com.live.optube.features.main.notifications.viewholders

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.live.optube.R
import com.live.optube.c2m.storyviewer.utils.hide
import com.live.optube.c2m.storyviewer.utils.show
import com.live.optube.databinding.ItemNotificationBinding
import com.live.optube.extensions.getCommentTime
import com.live.optube.extensions.invisible
import com.live.optube.extensions.loadImage
import com.live.optube.features.settings.noitifications.notificationlist.models.NotificationInfo
import com.live.optube.features.settings.noitifications.notificationlist.models.NotificationType

class NotificationViewHolder(val binding: ItemNotificationBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(notificationInfo: NotificationInfo,notificationCallback: (Int, NotificationInfo, Boolean) -> Unit,   followClicked: (Int, NotificationInfo) -> Unit,  isFromList:Boolean ,context: Context) {


        binding.apply {
            tvuserName.text = notificationInfo.senderUserDetails?.userName
            tvMessageBody.text = notificationInfo.message
            tvTime.text = notificationInfo.createdDt.getCommentTime()
            // Reset first so a recycled holder never keeps a previous row's dot; only the avatar
            // branch shows it again, and only for unseen items.
            isSeen.hide()
            if(notificationInfo.actionType==NotificationType.NEW_LIVE.type && isFromList){
                binding.apply {
                        ivUserImage.setImageResource(R.drawable.ic_live_notification)
                        tvuserName.text= context.getString(R.string.new_lives)
                        tvTime.hide()
                }
            }else if(notificationInfo.actionType==NotificationType.USER_FOLLOW.type && isFromList){
                binding.apply {
                        ivUserImage.setImageResource(R.drawable.ic_notification_user_follow)
                        tvuserName.text= context.getString(R.string.new_follows)
                        tvTime.hide()
                }

            }  else{
                binding.apply {
                    ivUserImage.loadImage(notificationInfo.senderUserDetails?.profilePictureUrl)
                    // Brings back the time that the grouped branches hide, since this holder may
                    // last have shown a grouped row.
                    tvTime.show()

                        if(!notificationInfo.seen){
                            isSeen.show()

                        }else{
                            isSeen.hide()
                        }

                }
            }
            // Runs after the type branches, so outside list mode it overrides any dot they showed.
            if(!isFromList) {
                isSeen.hide()
                if (notificationInfo.followedByMe) {
                    // invisible rather than hidden so the row keeps its layout space
                    binding.followBtn.invisible()
                } else {
                    binding.followBtn.show()
                }
            }else{
                binding.followBtn.hide()
            }
        }
        binding.root.setOnClickListener {

            // The position is read at tap time, not bind time, so it follows later inserts above
            // the row; it is NO_POSITION (-1) once the row has left the adapter. The third
            // argument is always false here.
            notificationCallback.invoke(bindingAdapterPosition,notificationInfo,false)

        }
        binding.followBtn.setOnClickListener {
            followClicked.invoke(bindingAdapterPosition, notificationInfo)
        }
    }
}
