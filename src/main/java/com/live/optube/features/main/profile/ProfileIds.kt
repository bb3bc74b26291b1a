/*
 * Gives each named profile entry a fixed Int id, numbered 0 through 10 in declaration order.
 */
package com.live.optube.features.main.profile

enum class ProfileIds(val id: Int) {
    GO_LIVE(0),
    MY_VIDEOS(1),
    MESSAGES(2),
    TOP_GIFTS(3),
    MY_WALLET(4),
    MY_SUBSCRIPTION(5),
    FIND_FRIENDS(6),
    REDEEM_CASH(7),
    FAVOURITE(8),
    SETTINGS(9),
    MY_POSTS(10),
}
