/*
 * Returns the activity's default ViewModelProvider.Factory when invoked, so ViewModelLazy creates
 * ReportProblemViewModel with it.
 */
package com.live.optube.features.settings.contactus.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ReportProblemViewModelFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
