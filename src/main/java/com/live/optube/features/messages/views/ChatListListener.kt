/*
 * Row callbacks from ChatAdapter, given the adapter position tapped.
 */
package com.live.optube.features.messages.views

interface ChatListListener {
    fun onChatClicked(position: Int)
    fun onDeleteChatClicked(position: Int)
}
