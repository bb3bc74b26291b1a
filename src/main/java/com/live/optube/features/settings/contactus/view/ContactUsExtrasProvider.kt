/*
 * Supplies CreationExtras for ViewModelLazy: the producer's result when one is given, otherwise
 * the activity's default creation extras; the activity passes null.
 */
package com.live.optube.features.settings.contactus.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ContactUsExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
