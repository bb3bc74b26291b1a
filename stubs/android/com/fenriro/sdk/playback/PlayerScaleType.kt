// Stand-in for the video-editor SDK (not served by any registry): how the player fits the video into its surface.
package com.fenriro.sdk.playback

enum class PlayerScaleType {
    CENTER_INSIDE, FIT, FIT_SCREEN_HEIGHT
}
