// Stand-in for the video-editor SDK (not served by any registry): the items of the sticker picker:
// a loaded sticker, or the progress item shown while the next page loads.
package com.fenriro.sdk.veui.ui.sticker

import androidx.recyclerview.widget.DiffUtil
import com.fenriro.sdk.veui.data.stickers.Sticker

sealed class StickerStatus {
    data class Success(val sticker: Sticker) : StickerStatus()
    object InProgress : StickerStatus()
}

/** Stickers are the same item when they have the same id; the progress item is always the same. */
internal val DIFF_CALLBACK = object : DiffUtil.ItemCallback<StickerStatus>() {
    override fun areItemsTheSame(oldItem: StickerStatus, newItem: StickerStatus): Boolean = when {
        oldItem is StickerStatus.Success && newItem is StickerStatus.Success -> oldItem.sticker.id == newItem.sticker.id
        else -> oldItem === newItem
    }

    override fun areContentsTheSame(oldItem: StickerStatus, newItem: StickerStatus): Boolean = oldItem == newItem
}
