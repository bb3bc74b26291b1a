/*
 * Returns the activity's default ViewModelProvider.Factory when invoked, so ViewModelLazy builds
 * the view model with it.
 */
package com.live.optube.features.settings.contactus.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ContactUsViewModelFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
