/*
 * Callbacks a gift row reports for a tap, long press and release.
 */
package com.live.optube.features.gitfs.topgifters.adapters

import com.live.optube.features.gitfs.topgifters.models.response.Gift

interface GiftTouchListener{
    fun onClick(gift: Gift)
    fun onLongPress(gift: Gift)
    fun onRelease(gift: Gift)
}
