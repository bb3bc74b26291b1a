/*
 * Gives ViewModelLazy the activity's own viewModelStore, which ties the view model to that
 * activity.
 */
package com.live.optube.features.settings.contactus.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ContactUsViewModelStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
