/*
 * Supplies the comparator for VideoEffectProvider<IEffectDrawable> values, handing out a new
 * MaskEffectsComparator on each call and reading neither the scope nor the parameters.
 */
package com.fenriro.sdk.veui.di

import com.fenriro.sdk.core.effects.IEffectDrawable
import com.fenriro.sdk.effects.ve.VideoEffectProvider
import com.fenriro.sdk.veui.data.MaskEffectsComparator
import java.util.Comparator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MaskEffectsComparatorFactory : Function2<Scope, ParametersHolder, Comparator<VideoEffectProvider<IEffectDrawable>>> {
    /**
     * The return type is the java.util.Comparator interface, so callers see only the comparison
     * contract and not MaskEffectsComparator itself.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Comparator<VideoEffectProvider<IEffectDrawable>> {
        return MaskEffectsComparator()
    }
}
