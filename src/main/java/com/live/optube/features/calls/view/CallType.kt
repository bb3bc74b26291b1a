/*
 * Maps voice and video calls to the string codes voice_call and video_call.
 */
package com.live.optube.features.calls.view

enum class CallType(val type: String) {
    VOICE_CALL("voice_call"),
    VIDEO_CALL("video_call")
}
