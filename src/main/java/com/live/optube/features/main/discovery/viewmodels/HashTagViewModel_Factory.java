/*
 * Builds HashTagViewModel objects for Dagger. get pulls a DiscoveryRepository from the stored
 * provider and hands it to newInstance, which calls the constructor. create only wraps a provider
 * in a new factory.
 */
package com.live.optube.features.main.discovery.viewmodels;

import com.live.optube.domain.repository.DiscoveryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HashTagViewModel_Factory implements Factory<HashTagViewModel> {
  private final Provider<DiscoveryRepository> discoveryRepositoryProvider;

  public HashTagViewModel_Factory(Provider<DiscoveryRepository> discoveryRepositoryProvider) {
    this.discoveryRepositoryProvider = discoveryRepositoryProvider;
  }

  @Override
  public HashTagViewModel get() {
    // Every call builds a new view model; this class caches nothing.
    return newInstance(discoveryRepositoryProvider.get());
  }

  public static HashTagViewModel_Factory create(
      Provider<DiscoveryRepository> discoveryRepositoryProvider) {
    return new HashTagViewModel_Factory(discoveryRepositoryProvider);
  }

  /**
   * Useful when a repository is already at hand and no provider is needed.
   */
  public static HashTagViewModel newInstance(DiscoveryRepository discoveryRepository) {
    return new HashTagViewModel(discoveryRepository);
  }
}
