/*
 * Prepares AR data, then posts the applied-effect flags unless a restoration is running. If asked,
 * it restores saved effects before seeking and starting playback, and then marks the play state as
 * playing.
 */
package com.fenriro.sdk.veui.ui.editor

import com.fenriro.sdk.veui.ui.PlayState

internal suspend fun EditorViewModel.startPlayback(needRestoreEffects: Boolean, restartPlayback: Boolean) {
    arEffectHandler.prepareData()

    if (!isEffectRestorationInProgress.get()) {
        appliedEffectsStateData.postValue(
            EditorViewModel.AppliedEffectsState(
                hasColorEffect = effectsRepository.containsColorEffect(),
                hasTimeEffect = effectsRepository.containsTimeEffect(),
                hasVisualEffect = effectsRepository.containsVisualEffect(),
                hasBeautyEffect = effectsRepository.containsMaskEffect(),
                hasMusicEffect = appliedMusicEffects.isNotEmpty() || effectsRepository.videoVolumeHasChanged(),
                hasTextEffect = effectsRepository.containsTextEffect(),
                hasStickerEffect = effectsRepository.containsStickerEffect(),
                hasObjectEffect = containsInteractionEffect(),
                hasPixelateEffect = effectsRepository.containsPixelateEffect()
            )
        )
    }

    if (needRestoreEffects) {
        restoreEffects()
    }
    // If no editor position has been published yet, playback starts from 0.
    val position = if (restartPlayback) {
        0
    } else {
        editorPositionUpdateData.value ?: 0
    }
    // The seek comes before play so playback starts at the chosen position. Both calls are skipped
    // when there is no player.
    videoPlayer?.seekTo(position)
    videoPlayer?.play(true)
    playState.setValue(PlayState.PLAYING)
}
