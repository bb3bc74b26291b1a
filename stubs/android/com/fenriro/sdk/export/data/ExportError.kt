// Stand-in for the video-editor SDK (not served by any registry): why an export failed, with the message the screens show.
package com.fenriro.sdk.export.data

import androidx.annotation.StringRes
import com.fenriro.sdk.export.R

enum class ExportError(@StringRes val messageResId: Int) {
    UNKNOWN(R.string.export_error_generic),
    NO_SPACE(R.string.export_error_no_space)
}
