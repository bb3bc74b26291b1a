/*
 * Numeric ids for user-option actions, where CANCEL is -1 and the others are positive.
 */
package com.live.optube.dialogs.otherUserOptions

enum class OptionItem(val value: Int) {
    REPORT_USER(1),
    BLOCK(2),
    UNBLOCK(3),
    UNFOLLOW(4),
    CANCEL(-1)
}
