/*
 * One more-options list entry: label, key, icon resource and isPorfile flag.
 */
package com.live.optube.dialogs.moredialog.models

data class MoreOption(
    val optionName: String,
    val opetionKey: String,
    val optionIcon: Int,
    var isPorfile: Boolean
) {
}
