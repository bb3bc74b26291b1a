// Stand-in for the video-editor SDK (not served by any registry): the equalizer presets the licence
// allows, the one chosen for the track being edited, and the drawable their buttons use. Cancelling
// drops the choice that has not been applied yet.
package com.fenriro.android.sdk.ve.timeline.music.data

import android.content.Context
import androidx.annotation.DrawableRes
import com.fenriro.sdk.core.effects.IEqualizerEffect
import com.fenriro.sdk.effects.ve.VideoEffectProvider

class EqualizerEffectsHandler(
    val effects: List<VideoEffectProvider<IEqualizerEffect>>,
    private val context: Context,
    @DrawableRes val backgroundRes: Int
) {

    var pendingEffect: VideoEffectProvider<IEqualizerEffect>? = null
        private set

    fun select(effect: VideoEffectProvider<IEqualizerEffect>?) {
        pendingEffect = effect?.takeIf { it in effects }
    }

    fun cancel() {
        pendingEffect = null
    }
}
