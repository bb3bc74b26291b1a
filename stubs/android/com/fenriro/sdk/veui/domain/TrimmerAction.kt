// Stand-in for the video-editor SDK (not served by any registry): the actions of the trimmer's
// timeline, with the caption and icon of their buttons.
package com.fenriro.sdk.veui.domain

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.fenriro.sdk.veui.R

enum class TrimmerAction(@StringRes val titleRes: Int, @DrawableRes val iconRes: Int) {
    TRIM(R.string.trimmer_action_trim, R.drawable.ic_trimmer_action_trim),
    SPLIT(R.string.trimmer_action_split, R.drawable.ic_trimmer_action_split),
    ROTATE(R.string.trimmer_action_rotate, R.drawable.ic_trimmer_action_rotate),
    DELETE(R.string.trimmer_action_delete, R.drawable.ic_trimmer_action_delete)
}
