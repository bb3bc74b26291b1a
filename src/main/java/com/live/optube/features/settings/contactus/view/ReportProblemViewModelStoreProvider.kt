/*
 * Gives ViewModelLazy the activity's own viewModelStore, which ties ReportProblemViewModel to that
 * activity.
 */
package com.live.optube.features.settings.contactus.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ReportProblemViewModelStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
