// Stand-in for the video-editor SDK (not served by any registry): stores the mask painted in the
// pixelate editor for the pixelate effect with the given id and returns where it was saved.
package com.fenriro.android.sdk.ve.timeline.pixelate.data

import android.graphics.Bitmap
import android.net.Uri
import android.os.ParcelUuid

interface PixelateEditorActionProvider {
    fun saveMask(effectId: ParcelUuid, mask: Bitmap): Uri
}
