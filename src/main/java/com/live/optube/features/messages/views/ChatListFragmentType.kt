/*
 * The two kinds of list that ChatListFragment can show.
 */
package com.live.optube.features.messages.views

enum class ChatListFragmentType {
    CHAT, MESSAGE_REQUEST
}
