// Stand-in for the video-editor SDK's effect-player adapter (not served by any registry): the Koin
// definitions the camera asks of it (the AR effect player provider).
package com.fenriro.sdk.effectplayer.adapter

import com.fenriro.sdk.core.AREffectPlayerProvider
import org.koin.dsl.module

class FenriroEffectPlayerKoinModule {
    val module = module {
        single<AREffectPlayerProvider> { FenriroAREffectPlayerProvider() }
    }
}
