/*
 * Assembles the editor's catalogue of video effects from VideoEffectsHelper, using the scope's
 * Android context both for the lookups and for resolving name strings. Only the fx group is
 * filtered and reordered through two qualified providers; speeds, equalizers and transitions are
 * passed on exactly as the helper returns them.
 */
package com.fenriro.sdk.veui.di

import com.fenriro.sdk.core.data.EnabledEffectsProvider
import com.fenriro.sdk.core.data.OrderProvider
import com.fenriro.sdk.core.ext.sortWithOrder
import com.fenriro.sdk.effects.ve.VideoEffectsHelper
import com.fenriro.sdk.veui.domain.EditorEffects
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object EditorEffectsDefinition : Function2<Scope, ParametersHolder, EditorEffects> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EditorEffects {
        val context = scope.androidContext()
        // Fx effects are first limited to what fxEffectsProvider supplies, then ordered against
        // the list from fxEffectsOrderProvider by matching each effect's localized name, so both
        // qualified providers must be registered in the scope.
        val fxFilters = VideoEffectsHelper.takeAvailableFxEffects(
            context,
            scope.get<EnabledEffectsProvider>(named("fxEffectsProvider")).provide()
        ).sortWithOrder(
            scope.get<OrderProvider>(named("fxEffectsOrderProvider")).provide()
        ) { context.getString(it.nameRes) }

        val playbackSpeeds = VideoEffectsHelper.takeAvailableSpeedEffects(context)
        val equalizers = VideoEffectsHelper.takeAvailableEqualizerEffects(context)
        val transitions = VideoEffectsHelper.takeAvailableTransitionEffects(context)
        // The arguments are positional, in the order fx, speed, equalizer, transition.
        return EditorEffects(fxFilters, playbackSpeeds, equalizers, transitions)
    }
}
