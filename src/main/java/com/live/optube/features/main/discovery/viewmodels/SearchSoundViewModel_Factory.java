/*
 * Builds SearchSoundViewModel objects for Dagger. get draws a DiscoveryRepository from the stored
 * provider and passes it to newInstance, which runs the constructor. create wraps a provider in a
 * new factory and does nothing else.
 */
package com.live.optube.features.main.discovery.viewmodels;

import com.live.optube.domain.repository.DiscoveryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchSoundViewModel_Factory implements Factory<SearchSoundViewModel> {
  private final Provider<DiscoveryRepository> discoveryRepositoryProvider;

  public SearchSoundViewModel_Factory(Provider<DiscoveryRepository> discoveryRepositoryProvider) {
    this.discoveryRepositoryProvider = discoveryRepositoryProvider;
  }

  @Override
  public SearchSoundViewModel get() {
    // Nothing is cached, so each call yields a separate view model. The repository may be shared,
    // depending on the provider's scope.
    return newInstance(discoveryRepositoryProvider.get());
  }

  public static SearchSoundViewModel_Factory create(
      Provider<DiscoveryRepository> discoveryRepositoryProvider) {
    return new SearchSoundViewModel_Factory(discoveryRepositoryProvider);
  }

  /**
   * Callers holding a repository can build the view model without a provider.
   */
  public static SearchSoundViewModel newInstance(DiscoveryRepository discoveryRepository) {
    return new SearchSoundViewModel(discoveryRepository);
  }
}
