/*
 * Supplies CreationExtras for building a ViewModel, preferring an explicit producer, then the
 * owner's default extras, then CreationExtras.Empty.
 */
package com.live.optube.features.main.homevideos.ui.video

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProducer(
    val extrasProducer: (() -> CreationExtras)?,
    val ownerLazy: Lazy<ViewModelStoreOwner>
): () -> CreationExtras{
    /**
     * ownerLazy is resolved only when extrasProducer is null.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty

}
