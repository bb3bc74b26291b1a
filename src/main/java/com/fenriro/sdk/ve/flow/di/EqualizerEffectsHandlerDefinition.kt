/*
 * Koin definition that builds an EqualizerEffectsHandler from three things: the equalizer effects
 * VideoEffectsHelper reports as available, the scope's Context, and this module's normal effect
 * background drawable.
 */
package com.fenriro.sdk.ve.flow.di

import android.content.Context
import com.fenriro.android.sdk.ve.timeline.music.data.EqualizerEffectsHandler
import com.fenriro.sdk.effects.ve.VideoEffectsHelper
import com.fenriro.sdk.ve.flow.R
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal object EqualizerEffectsHandlerDefinition :
    Function2<Scope, ParametersHolder, EqualizerEffectsHandler> {
    override fun invoke(scope: Scope, params: ParametersHolder): EqualizerEffectsHandler {
        // Effects are looked up with Koin's Android context, while the handler gets the Context
        // binding; the two need not be the same instance.
        return EqualizerEffectsHandler(
            VideoEffectsHelper.takeAvailableEqualizerEffects(scope.androidContext()),
            scope.get<Context>(),
            R.drawable.bg_effect_normal
        )
    }
}
