/*
 * Binds one chat row for a media message sent by the current user. bind first resets the row's
 * play icon, extra-info block and image size, then picks a branch by comparing message.type with
 * the type strings of MessageType. Each branch loads the thumbnail, sets the label and icon where
 * it has them, and wires a tap that hands the message and the matching MessageType to
 * MessagesClickListener. RecyclerView reuses holders, so the reset must run before the branch, or
 * one message's size and visibility would carry into the next.
 */
package com.live.optube.features.messages.viewholders.media

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.live.optube.R
import com.live.optube.databinding.ItemMyMediaMessageBinding
import com.live.optube.extensions.dpToPixel
import com.live.optube.extensions.loadImage
import com.live.optube.extensions.timeFromMilliseconds
import com.live.optube.extensions.showView
import com.live.optube.extensions.hideView
import com.live.optube.features.messages.adapters.MessageType
import com.live.optube.features.messages.models.Message
import com.live.optube.features.messages.models.MessageUser
import com.live.optube.features.messages.views.MessagesClickListener

class MyMediaMessageViewHolder(val binding: ItemMyMediaMessageBinding) :
    RecyclerView.ViewHolder(binding.root) {
    val context: Context = binding.root.context
    /**
     * Media image size as inflated, read once at construction before any bind can change it; bind
     * restores it so only LIVE rows keep their 350 by 210 dp size.
     */
    private val defaultMediaHeight = binding.ivMediaImg.layoutParams.height
    private val defaultMediaWidth = binding.ivMediaImg.layoutParams.width

    fun bind(message: Message, myUserInfo: MessageUser?, messagesClickListener: MessagesClickListener) {
        val ivPlay = binding.ivPlay
        ivPlay.showView(false)
        binding.mediaExtraInfo.showView(true)
        // Restore the inflated size, since an earlier LIVE message may have enlarged this reused
        // view; requestLayout makes the new params take effect.
        binding.ivMediaImg.layoutParams.height = defaultMediaHeight
        binding.ivMediaImg.layoutParams.width = defaultMediaWidth
        binding.ivMediaImg.requestLayout()
        // Returning true consumes the long press, so the tap listener set below does not also fire
        // for the same gesture.
        binding.ivMediaImg.setOnLongClickListener {
            messagesClickListener.onMessageLongPressClicked(message, it)
            true
        }
        // A null timestamp sets null text, which clears the date left by the previous message.
        binding.tvDate.text = message.timestamp?.timeFromMilliseconds()

        if (message.type == MessageType.LIVE.type) {
            binding.ivPlay.showView(false)
            // Fixed 350 by 210 dp size for live thumbnails; toInt truncates, so a converted value
            // of 700.6 becomes 700.
            binding.ivMediaImg.layoutParams.height = context.dpToPixel(350F).toInt()
            binding.ivMediaImg.layoutParams.width = context.dpToPixel(210F).toInt()
            binding.ivMediaImg.requestLayout()
            binding.ivMediaImg.loadImage(message.mediaUrl, R.drawable.img_logo_loader)
            binding.tvMediaName.text = binding.tvMediaName.context.getString(R.string.new_live)
            binding.ivNotificationIcon.setImageResource(R.drawable.ic_notification_live)
            binding.ivMediaImg.setOnClickListener {
                messagesClickListener.onMyMediaMessageClicked(
                    message,
                    MessageType.LIVE
                )
            }
        } else if (message.type == MessageType.VIDEO.type) {
            binding.ivPlay.showView(true)
            binding.ivMediaImg.loadImage(message.mediaUrl, R.drawable.img_logo_loader)
            binding.ivNotificationIcon.setImageResource(R.drawable.ic_outline_videocam_24)
            binding.tvMediaName.text = binding.tvMediaName.context.getString(R.string.new_video)
            binding.ivMediaImg.setOnClickListener {
                messagesClickListener.onMyMediaMessageClicked(
                    message,
                    MessageType.VIDEO
                )
            }
        } else if (message.type == MessageType.POST.type) {
            binding.ivPlay.hideView()
            binding.ivMediaImg.loadImage(message.mediaUrl, R.drawable.img_logo_loader)
            binding.ivNotificationIcon.setImageResource(R.drawable.ic_posts)
            binding.tvMediaName.text = binding.tvMediaName.context.getString(R.string.post)
            binding.ivMediaImg.setOnClickListener {
                messagesClickListener.onMyMediaMessageClicked(
                    message,
                    MessageType.POST
                )
            }
        } else if (message.type == MessageType.IMAGE.type) {
            binding.ivPlay.showView(false)
            binding.ivMediaImg.loadImage(message.mediaUrl, R.drawable.img_logo_loader)
            // IMAGE rows have no label or icon, so the whole extra-info block is hidden; the reset
            // at the top of bind shows it again for the next message.
            binding.mediaExtraInfo.hideView()
            binding.ivMediaImg.setOnClickListener {
                messagesClickListener.onMyMediaMessageClicked(
                    message,
                    MessageType.IMAGE
                )
            }
        } else if (message.type == MessageType.VIDEO_MEDIA.type) {
            binding.ivPlay.showView(true)
            // VIDEO_MEDIA takes its thumbnail from entityId rather than mediaUrl, and hides the
            // extra-info block as IMAGE does.
            binding.ivMediaImg.loadImage(message.entityId, R.drawable.img_logo_loader)
            binding.mediaExtraInfo.hideView()
            binding.ivMediaImg.setOnClickListener {
                messagesClickListener.onMyMediaMessageClicked(
                    message,
                    MessageType.VIDEO_MEDIA
                )
            }
        }
    }
}
