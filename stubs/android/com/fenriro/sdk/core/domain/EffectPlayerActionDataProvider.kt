// Stand-in for the video-editor SDK (not served by any registry): turns the parameters of an AR
// effect action into the calls made on the loaded effect, when the action is applied and when
// recording starts and stops.
package com.fenriro.sdk.core.domain

import com.fenriro.sdk.core.EffectPlayerActionData
import com.fenriro.sdk.core.effects.ArEffectInfo

abstract class EffectPlayerActionDataProvider {
    abstract val effectInfo: ArEffectInfo

    abstract fun doAction(params: ArEffectActionParams): List<EffectPlayerActionData>

    abstract fun doOnStartRecording(params: ArEffectActionParams): List<EffectPlayerActionData>

    abstract fun doOnStopRecording(params: ArEffectActionParams): List<EffectPlayerActionData>
}

/**
 * Marks the action data provider of a scanner effect.
 */
interface ScannerActionDataProvider
