// Stand-in for the video-editor SDK (not served by any registry): the effects the editor offers,
// as the licence and the app's providers allow them.
package com.fenriro.sdk.veui.domain

import com.fenriro.sdk.core.effects.IEffectDrawable
import com.fenriro.sdk.core.effects.IEqualizerEffect
import com.fenriro.sdk.effects.ve.VideoEffectProvider
import com.fenriro.sdk.effects.ve.transitions.TransitionEffectProvider

class EditorEffects(
    val fxFilters: List<VideoEffectProvider<IEffectDrawable>>,
    val playbackSpeeds: List<VideoEffectProvider<IEffectDrawable>>,
    val equalizers: List<VideoEffectProvider<IEqualizerEffect>>,
    val transitions: List<TransitionEffectProvider<IEffectDrawable>>
)
