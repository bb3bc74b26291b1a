// Stand-in for the video-editor SDK (not served by any registry): makes the player engine of a new player.
package com.fenriro.sdk.playback.internal

interface PlayerWrapperFactory {
    fun providePlayerWrapper(): PlayerWrapper
}
