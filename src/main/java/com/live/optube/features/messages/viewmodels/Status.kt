package com.live.optube.features.messages.viewmodels

/**
 * Progress of a request as the messages screens follow it.
 */
enum class Status {
    LOADING,
    SUCCESS,
    ERROR
}
