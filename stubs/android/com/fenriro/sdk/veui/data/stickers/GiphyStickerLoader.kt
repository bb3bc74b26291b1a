// Stand-in for the video-editor SDK (not served by any registry): loads stickers from the Giphy
// API and reads each one's small preview and full animation from the JSON answer.
package com.fenriro.sdk.veui.data.stickers

import com.fenriro.sdk.veui.data.StickerLoader
import org.json.JSONObject

data class GiphyStickerLoader(private val giphyStickerApi: GiphyStickerApi) : StickerLoader {

    override suspend fun load(query: String, offset: Int, limit: Int): List<Sticker> {
        val body = if (query.isBlank()) {
            giphyStickerApi.trending(offset, limit)
        } else {
            giphyStickerApi.search(query, offset, limit)
        }
        val data = JSONObject(body.use { it.string() }).getJSONArray("data")
        return (0 until data.length()).mapNotNull { index ->
            val item = data.getJSONObject(index)
            val images = item.optJSONObject("images") ?: return@mapNotNull null
            val preview = images.optJSONObject("fixed_width_small")?.optString("url").orEmpty()
            val original = images.optJSONObject("original")?.optString("url").orEmpty()
            if (preview.isEmpty() || original.isEmpty()) {
                null
            } else {
                Sticker(id = item.optString("id"), previewUrl = preview, url = original)
            }
        }
    }
}
