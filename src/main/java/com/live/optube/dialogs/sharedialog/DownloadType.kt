/*
 * Names the share or save targets a share action can request.
 */
package com.live.optube.dialogs.sharedialog

enum class DownloadType(type: String) {
    DUET("duet"),
    INSTAGRAM_SHARE("instaShare"),
    WHATSAPP("whatsapp"),
    FACEBOOK("facebook"),
    SAVE_VIDEO("saveVideo")
}
