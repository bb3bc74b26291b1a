/*
 * Chooses the ViewModelProvider.Factory used for a ViewModel lookup.
 */
package com.live.optube.features.main.homevideos.ui.video

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FactoryProducer(
    val fragment: Fragment,
    val ownerLazy: Lazy<ViewModelStoreOwner>
): () -> ViewModelProvider.Factory {
    /**
     * Prefers the owner's default factory when it offers one, else falls back to the fragment's;
     * reading ownerLazy may create the owner.
     */
    override fun invoke() = (ownerLazy.value as? HasDefaultViewModelProviderFactory)
        ?.defaultViewModelProviderFactory
        ?: fragment.defaultViewModelProviderFactory

}
