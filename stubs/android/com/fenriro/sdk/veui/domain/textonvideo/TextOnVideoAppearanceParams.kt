// Stand-in for the video-editor SDK (not served by any registry): how a text on the video looks:
// its text, colours and typeface.
package com.fenriro.sdk.veui.domain.textonvideo

import android.graphics.Typeface
import androidx.annotation.ColorInt

data class TextOnVideoAppearanceParams(
    val text: String,
    @ColorInt val textColor: Int,
    @ColorInt val backgroundColor: Int,
    val typeface: Typeface
)
