/*
 * Supplies CreationExtras for a view model lookup: the producer's result when a producer is given,
 * or the activity's default creation extras when it is null.
 */
package com.live.optube.features.live.agora.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class SecondViewModelCreationExtrasFunction(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }

}
