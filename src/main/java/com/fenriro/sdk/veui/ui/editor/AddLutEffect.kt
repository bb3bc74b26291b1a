/*
 * Builds a LUT color effect from the effect's URI on the IO dispatcher, adds it to the effects
 * repository as a timed visual effect, and then posts a fresh snapshot of the applied-effect
 * flags. The caller suspends until the LUT is built, so the repository is only changed after
 * loading finishes.
 */
package com.fenriro.sdk.veui.ui.editor

import androidx.lifecycle.viewModelScope

import com.fenriro.sdk.arcloud.data.source.model.ArEffect
import com.fenriro.sdk.core.CoroutineDispatcherProvider
import com.fenriro.sdk.effects.ve.VideoEffectsHelper
import com.fenriro.sdk.ve.effects.VisualTimedEffect

import kotlinx.coroutines.async

internal suspend fun EditorViewModel.addLutEffect(arEffect: ArEffect) {
    // async plus an immediate await only moves the heavy LUT creation off the caller's thread;
    // preferredVideoSize sets the size it is built for.
    val drawable = viewModelScope
        .async(CoroutineDispatcherProvider.IO) {
            VideoEffectsHelper.createLutEffect(arEffect.uri, preferredVideoSize)
        }
        .await()

    effectsRepository.addEffect(VisualTimedEffect(drawable))

    // The flags are not posted while effects are being restored. postValue may be called from any
    // thread.
    if (!isEffectRestorationInProgress.get()) {
        appliedEffectsStateData.postValue(
            EditorViewModel.AppliedEffectsState(
                hasColorEffect = effectsRepository.containsColorEffect(),
                hasVisualEffect = effectsRepository.containsVisualEffect(),
                hasTimeEffect = effectsRepository.containsTimeEffect(),
                hasMusicEffect = appliedMusicEffects.isNotEmpty() || effectsRepository.videoVolumeHasChanged(),
                hasTextEffect = effectsRepository.containsTextEffect(),
                hasStickerEffect = effectsRepository.containsStickerEffect(),
                hasObjectEffect = containsInteractionEffect(),
                hasBeautyEffect = effectsRepository.containsMaskEffect(),
                hasPixelateEffect = effectsRepository.containsPixelateEffect()
            )
        )
    }
}
