/*
 * Restores saved mask effects only after both the AR mask data has arrived and the list of effects
 * has been given. These two can happen in either order, and each one re-runs the completion check.
 * When both are in place, the effects are converted and registered with the action helper. They
 * are then added to the repository, and a one-shot Event tells observers that restoration is done.
 */
package com.fenriro.sdk.veui.ui.editor

import androidx.lifecycle.MediatorLiveData

import com.fenriro.sdk.core.ui.Event

internal class MaskEffectsRestorer(private val model: EditorViewModel) : MediatorLiveData<Event<Unit>>() {

    /**
     * This becomes true on the first arMasksData emission and never goes back to false.
     */
    private var isMasksLoaded: Boolean = false
    private var effectsToRestore: List<com.fenriro.sdk.veui.domain.SerializableEffectParams>? = null

    init {
        addSource(model.arEffectHandler.arMasksData) {
            isMasksLoaded = true
            checkForCompletion()
        }
    }

    fun setEffects(effects: List<com.fenriro.sdk.veui.domain.SerializableEffectParams>) {
        effectsToRestore = effects
        checkForCompletion()
    }

    private fun checkForCompletion() {
        // Each param must be a SerializableTimedEffectParams, or the cast throws. Params that
        // convert to null are dropped. The Event fires even if the list ends up empty.
        effectsToRestore?.takeIf { isMasksLoaded }
            ?.mapNotNull { effectParams ->
                model.convertToTypedEffect(effectParams as com.fenriro.sdk.veui.domain.SerializableTimedEffectParams)
            }?.onEach { effect ->
                model.actionEffectsHelper?.put(effect.drawable, effect.drawable.type)
            }?.let {
                model.effectsRepository.addEffects(it)
                // setValue has to run on the main thread, and the addSource callbacks run there.
                setValue(Event(Unit))
            }
    }
}
