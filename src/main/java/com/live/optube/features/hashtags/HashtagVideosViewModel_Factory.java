/*
 * Builds HashtagVideosViewModel instances for Dagger from a DiscoveryRepository provider, either
 * through the get method or directly through the static newInstance method; each call to get
 * creates a new view model.
 */
package com.live.optube.features.hashtags;

import com.live.optube.domain.repository.DiscoveryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HashtagVideosViewModel_Factory implements Factory<HashtagVideosViewModel> {
  private final Provider<DiscoveryRepository> discoveryRepositoryProvider;

  public HashtagVideosViewModel_Factory(
      Provider<DiscoveryRepository> discoveryRepositoryProvider) {
    this.discoveryRepositoryProvider = discoveryRepositoryProvider;
  }

  @Override
  public HashtagVideosViewModel get() {
    // The repository is fetched from the provider at each call rather than in the constructor, so
    // each view model gets whatever instance the provider supplies at that moment.
    return newInstance(discoveryRepositoryProvider.get());
  }

  public static HashtagVideosViewModel_Factory create(
      Provider<DiscoveryRepository> discoveryRepositoryProvider) {
    return new HashtagVideosViewModel_Factory(discoveryRepositoryProvider);
  }

  public static HashtagVideosViewModel newInstance(DiscoveryRepository discoveryRepository) {
    return new HashtagVideosViewModel(discoveryRepository);
  }
}
