// Stand-in for the video-editor SDK's effect-player adapter (not served by any registry): hands
// the camera its effect player; one player per provider.
package com.fenriro.sdk.effectplayer.adapter

import com.fenriro.sdk.core.AREffectPlayerProvider

class FenriroAREffectPlayerProvider : AREffectPlayerProvider {
    private val player by lazy { FenriroEffectPlayer() }

    fun provide(): FenriroEffectPlayer = player
}
