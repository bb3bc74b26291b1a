/*
 * Describes one bottom-sheet option: its label and id, plus color, icon and background defaults.
 */
package com.live.optube.dialogs.otherUserOptions

import com.live.optube.R

data class BottomSheetOption(
    var optionName: String,
    var optionId: Int,
    var color: Int = R.color.black,
    var icon: Int = R.drawable.ic_facebook,
    var showBackground: Boolean = false,
) {

}
