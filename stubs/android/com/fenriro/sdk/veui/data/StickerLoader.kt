// Stand-in for the video-editor SDK (not served by any registry): loads pages of stickers for the
// sticker picker.
package com.fenriro.sdk.veui.data

import com.fenriro.sdk.veui.data.stickers.Sticker

interface StickerLoader {
    /** Loads [limit] stickers starting at [offset]; [query] empty means the trending ones. */
    suspend fun load(query: String, offset: Int, limit: Int): List<Sticker>
}
