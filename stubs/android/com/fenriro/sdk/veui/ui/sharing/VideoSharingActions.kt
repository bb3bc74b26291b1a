// Stand-in for the video-editor SDK (not served by any registry): the sharing targets of the
// sharing screen. Reels and Stories of Facebook and Instagram Stories get the video through their
// published sharing intents (with the app's Facebook app id); "others" opens the system chooser and
// the preview opens the video in a player.
package com.fenriro.sdk.veui.ui.sharing

import android.content.Intent
import android.net.Uri

private const val VIDEO_MIME_TYPE = "video/*"

internal fun VideoSharingFragment.fbReelsSharing(uri: Uri) {
    sharingData.launch(
        Intent("com.facebook.reels.SHARE_TO_REEL")
            .putExtra("com.facebook.platform.extra.APPLICATION_ID", fbAppId)
            .setDataAndType(uri, VIDEO_MIME_TYPE)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    )
}

internal fun VideoSharingFragment.fbStoriesSharing(uri: Uri) {
    sharingData.launch(
        Intent("com.facebook.stories.ADD_TO_STORY")
            .putExtra("com.facebook.platform.extra.APPLICATION_ID", fbAppId)
            .setDataAndType(uri, VIDEO_MIME_TYPE)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    )
}

internal fun VideoSharingFragment.instagramStoriesSharing(uri: Uri) {
    sharingData.launch(
        Intent("com.instagram.share.ADD_TO_STORY")
            .putExtra("source_application", fbAppId)
            .setDataAndType(uri, VIDEO_MIME_TYPE)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    )
}

internal fun VideoSharingFragment.othersSharing(uri: Uri) {
    val send = Intent(Intent.ACTION_SEND)
        .setType(VIDEO_MIME_TYPE)
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    sharingData.launch(Intent.createChooser(send, null))
}

internal fun VideoSharingFragment.previewSharing(uri: Uri) {
    openVideo(uri)
}
