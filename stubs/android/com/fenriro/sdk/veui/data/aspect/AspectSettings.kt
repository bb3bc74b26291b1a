// Stand-in for the video-editor SDK (not served by any registry): one aspect the trimmer offers,
// with the ratio the player and the export are resized to, and its icon and caption.
package com.fenriro.sdk.veui.data.aspect

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.fenriro.sdk.core.AspectRatio

interface AspectSettings {
    val aspectRatio: AspectRatio

    @get:DrawableRes
    val iconRes: Int

    /** 0 means no caption. */
    @get:StringRes
    val textRes: Int
}
