/*
 * Adapts an Any? producer into a ViewModelStoreOwner producer; the hard cast throws when the
 * result is null or not an owner.
 */
package com.live.optube.features.main.homevideos.ui.video

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer(val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner{
    override fun invoke() = ownerProducer.invoke() as ViewModelStoreOwner

}
