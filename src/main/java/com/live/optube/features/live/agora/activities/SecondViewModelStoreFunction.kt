/*
 * Returns the activity's own ViewModelStore, so view models obtained through it are scoped to that
 * activity.
 */
package com.live.optube.features.live.agora.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class SecondViewModelStoreFunction(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
