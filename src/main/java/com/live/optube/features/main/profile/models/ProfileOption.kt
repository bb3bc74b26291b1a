/*
 * Describes one profile option by its id, title and icon; every display flag defaults to false and
 * the coin count to zero.
 */
package com.live.optube.features.main.profile.models

import com.live.optube.features.main.profile.ProfileIds

data class ProfileOption(
    var optionId: ProfileIds,
    var optionTitle : String,
    var icon : Int,
    var showRedDot : Boolean = false,
    var showWallet: Boolean = false,
    var showDiamond: Boolean = false,
    var showNew: Boolean = false,
    var showCoin: Boolean = false,
    var coinCount: Int = 0,
)
