/*
 * Binds one chat row for a media message from another user. bind sets the sender's avatar, the
 * date and a long-press handler, then picks a branch by comparing message.type with the type
 * strings of MessageType. Each branch loads the thumbnail, sets the label and icon where it has
 * them, and sends taps to the same onMyMediaMessageClicked callback used for the user's own
 * messages, passing the matching MessageType. Unlike the own-message holder, it never resizes the
 * image.
 */
package com.live.optube.features.messages.viewholders.media

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.live.optube.R
import com.live.optube.databinding.ItemOtherMediaMessageBinding
import com.live.optube.extensions.loadImage
import com.live.optube.extensions.timeFromMilliseconds
import com.live.optube.extensions.showView
import com.live.optube.extensions.hideView
import com.live.optube.extensions.invisible
import com.live.optube.features.messages.adapters.MessageType
import com.live.optube.features.messages.models.Message
import com.live.optube.features.messages.models.MessageUser
import com.live.optube.features.messages.views.MessagesClickListener

class OtherMediaMessageViewHolder(val binding: ItemOtherMediaMessageBinding) :
    RecyclerView.ViewHolder(binding.root) {
    val context: Context = binding.root.context

    fun bind(
        message: Message,
        otherUserInfo: MessageUser?,
        messagesClickListener: MessagesClickListener,
        shouldHidePic: Boolean,
    ) {
        // The caller decides through shouldHidePic. The avatar is made invisible with invisible()
        // rather than hideView(), and it is still loaded below either way.
        if (shouldHidePic)
            binding.ivUserImage.invisible()
        else
            binding.ivUserImage.showView(true)

        // Returning true consumes the long press, so the tap listener set in the branches does not
        // also fire.
        binding.ivMediaImg.setOnLongClickListener {
            messagesClickListener.onMessageLongPressClicked(message, it)
            true
        }
        // otherUserInfo may be null, in which case a null URL is passed to loadImage.
        binding.ivUserImage.loadImage(otherUserInfo?.profileImageUrl)
        // A null timestamp sets null text, which clears the date from the holder's previous
        // message.
        binding.tvDate.text = message.timestamp?.timeFromMilliseconds()
        // This is shown on every bind, so a reused row that last held an IMAGE or VIDEO_MEDIA
        // message, both of which hide this block, shows it again.
        binding.mediaExtraInfo.showView(true)

        if (message.type == MessageType.LIVE.type) {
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
            binding.mediaExtraInfo.hideView()
            binding.ivMediaImg.setOnClickListener {
                messagesClickListener.onMyMediaMessageClicked(
                    message,
                    MessageType.IMAGE
                )
            }
        } else if (message.type == MessageType.VIDEO_MEDIA.type) {
            binding.ivPlay.showView(true)
            // VIDEO_MEDIA takes its thumbnail from entityId instead of mediaUrl. Like IMAGE, it
            // has no label or icon, so the extra-info block is hidden.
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
