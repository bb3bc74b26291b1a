/*
 * Supplies a Koin parameter holder whose only element is true, used when resolving media content.
 */
package com.fenriro.sdk.ve.flow.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal object CameraParametersProvider : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return parametersOf(true)
    }
}
