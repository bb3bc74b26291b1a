// Stand-in for the video-editor SDK (not served by any registry): the spinning indicator shown
// while a thumbnail loads.
package com.fenriro.sdk.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class ThrobberView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ProgressBar(context, attrs, defStyleAttr) {

    init {
        isIndeterminate = true
    }
}
