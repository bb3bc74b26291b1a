package com.live.optube.dialogs.moredialog.adapters

/**
 * Row kinds of the more-options list: HEADER shows the profile row, VIEW a plain option.
 */
enum class OptionViewTypes(val type: Int) {
    HEADER(0),
    VIEW(1)
}
