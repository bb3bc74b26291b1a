/*
 * Returns the activity's defaultViewModelProviderFactory whenever invoked, so view models are
 * built by the activity's standard factory.
 */
package com.live.optube.features.live.agora.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryFunction(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
