/*
 * Returns the activity's default view model factory on every invocation, for use where a factory
 * producer is expected.
 */
package com.live.optube.features.live.agora.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class SecondViewModelFactoryFunction(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
