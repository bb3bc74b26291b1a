/*
 * Reuses the parent's trending-hashtag loading and LiveData unchanged, passing the injected
 * repository through.
 */
package com.live.optube.features.main.discovery.viewmodels

import com.live.optube.domain.repository.DiscoveryRepository
import javax.inject.Inject

class HashTagViewModel @Inject constructor(
    discoveryRepository: DiscoveryRepository
) : DiscoveryViewModel(discoveryRepository) {
}
