// Stand-in for the video-editor SDK (not served by any registry): one sticker of the sticker
// picker: its id, a small animated preview and the full animation.
package com.fenriro.sdk.veui.data.stickers

data class Sticker(
    val id: String,
    val previewUrl: String,
    val url: String
)
