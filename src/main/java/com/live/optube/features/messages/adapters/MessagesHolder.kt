/*
 * Integer view-type ids returned by getItemViewType; they must stay distinct for
 * onCreateViewHolder to pick the right layout.
 */
package com.live.optube.features.messages.adapters

enum class MessagesHolder(val type: Int) {
    MY_MESSAGES(1),
    OTHER_MESSAGES(2),
    MY_MEDIA_MESSAGES(3),
    OTHER_MEDIA_MESSAGES(4),
    MY_CALL_MESSAGES(5),
    OTHER_CALL_MESSAGES(6),
}
