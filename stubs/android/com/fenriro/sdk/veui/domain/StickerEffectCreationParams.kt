// Stand-in for the video-editor SDK (not served by any registry): the sticker a user picked, read
// from the tags the sticker list puts on the view once the sticker has loaded.
package com.fenriro.sdk.veui.domain

import android.graphics.drawable.Drawable
import android.view.View
import com.fenriro.sdk.veui.R
import com.fenriro.sdk.veui.data.stickers.Sticker
import com.fenriro.sdk.veui.ui.sticker.StickerStatus

class StickerEffectCreationParams(
    val sticker: Sticker?,
    val drawable: Drawable?
) {
    companion object {
        /** A sticker clicked before it has loaded gives params with no sticker and no drawable. */
        fun create(view: View) = StickerEffectCreationParams(
            sticker = (view.getTag(R.id.tag_editor_sticker_data) as? StickerStatus.Success)?.sticker,
            drawable = view.getTag(R.id.tag_editor_sticker_resource) as? Drawable
        )
    }
}
