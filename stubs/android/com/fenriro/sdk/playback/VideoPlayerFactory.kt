// Stand-in for the video-editor SDK (not served by any registry): makes the players VideoPlayerProvider pools.
package com.fenriro.sdk.playback

interface VideoPlayerFactory {
    fun provideVideoPlayer(): VideoPlayer
}
