/*
 * Supplies CreationExtras when invoked: the result of extrasProducer if one was passed, or the
 * activity's defaultViewModelCreationExtras when it is null.
 */
package com.live.optube.features.live.agora.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelCreationExtrasFunction(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }

}
