// Stand-in for the video-editor SDK (not served by any registry): the player's state as its callback reports it.
package com.fenriro.sdk.playback

enum class PlayerState {
    IDLE, LOADING, PLAYING, FINISHED
}
