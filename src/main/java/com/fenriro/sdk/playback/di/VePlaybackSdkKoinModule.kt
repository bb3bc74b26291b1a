package com.fenriro.sdk.playback.di

import com.fenriro.sdk.playback.PlayerType
import com.fenriro.sdk.playback.VideoPlayer
import com.fenriro.sdk.playback.VideoPlayerProvider
import com.fenriro.sdk.playback.internal.PlayerWrapperFactory
import com.fenriro.sdk.playback.internal.avplayer.AVPlayerFactory
import com.fenriro.sdk.playback.internal.exoplayer.ExoPlayerFactory
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Koin bindings for playback: one shared player pool, a VideoPlayer binding that borrows from that
 * pool on each injection, and a player wrapper factory chosen by the bound PlayerType.
 */
class VePlaybackSdkKoinModule {

    val module = module {
        single<VideoPlayerProvider> {
            VideoPlayerProvider(
                playerFactory = get()
            )
        }

        // Each injection takes a player out of the pool using a Size from the graph; it counts as
        // borrowed until returned through releaseInstance.
        factory<VideoPlayer> {
            get<VideoPlayerProvider>().getInstance(
                size = get()
            )
        }

        factory<PlayerType> {
            PlayerType.DEFAULT
        }

        single<PlayerWrapperFactory> {
            // Read once, since this factory is a single.
            when(get<PlayerType>()) {
                PlayerType.EXO -> ExoPlayerFactory(
                    context = androidContext(),
                    exoPlayerProvider = { get() }
                )
                PlayerType.AV -> AVPlayerFactory(
                    context = androidContext()
                )
            }
        }
    }
}
