package com.live.optube.features.messages.views

/**
 * Key for passing the chat list type. Its value equals the constant's name.
 */
const val EXTRA_MESSAGE_LIST_TYPE = "EXTRA_MESSAGE_LIST_TYPE"
