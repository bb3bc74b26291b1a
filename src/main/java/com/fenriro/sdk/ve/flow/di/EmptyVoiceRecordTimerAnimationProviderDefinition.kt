/*
 * Binds AnimationProvider to EmptyVoiceRecordTimerAnimationProvider from the timeline music
 * package, without resolving anything.
 */
package com.fenriro.sdk.ve.flow.di

import com.fenriro.android.sdk.ve.timeline.music.data.EmptyVoiceRecordTimerAnimationProvider
import com.fenriro.sdk.core.data.AnimationProvider

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmptyVoiceRecordTimerAnimationProviderDefinition : Function2<Scope, ParametersHolder, AnimationProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AnimationProvider {
        // Scope and parameters are unused; the instance needs no dependencies.
        return EmptyVoiceRecordTimerAnimationProvider()
    }
}
