/*
 * Contract for items that expose an integer id and a title string.
 */
package com.live.optube.interfaces

interface SelectableItem {
    val itemId: Int
    fun itemTitle(): String
}
