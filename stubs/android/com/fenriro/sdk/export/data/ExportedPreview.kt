// Stand-in for the video-editor SDK (not served by any registry): the still picture shown while a video exports.
package com.fenriro.sdk.export.data

import android.net.Uri

data class ExportedPreview(val uri: Uri)
