/*
 * Returns the ViewModelStore of the lazily supplied owner.
 */
package com.live.optube.features.main.homevideos.ui.video

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StoreProducer(private val ownerLazy: Lazy<ViewModelStoreOwner>): () -> ViewModelStore {
    /**
     * The first call forces ownerLazy, creating the owner.
     */
    override fun invoke() = ownerLazy.value.viewModelStore
    
}
