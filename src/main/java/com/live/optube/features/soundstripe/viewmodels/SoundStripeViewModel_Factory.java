/*
 * Builds SoundStripeViewModel instances for Dagger by taking a DiscoveryRepository from the stored
 * provider and passing it to the view model's constructor.
 */
package com.live.optube.features.soundstripe.viewmodels;

import com.live.optube.domain.repository.DiscoveryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SoundStripeViewModel_Factory implements Factory<SoundStripeViewModel> {
  private final Provider<DiscoveryRepository> discoveryRepositoryProvider;

  public SoundStripeViewModel_Factory(Provider<DiscoveryRepository> discoveryRepositoryProvider) {
    this.discoveryRepositoryProvider = discoveryRepositoryProvider;
  }

  @Override
  public SoundStripeViewModel get() {
    // The provider is asked again on every call, so whether each view model shares a repository is
    // decided by the provider's own scoping, not here.
    return newInstance(discoveryRepositoryProvider.get());
  }

  public static SoundStripeViewModel_Factory create(
      Provider<DiscoveryRepository> discoveryRepositoryProvider) {
    return new SoundStripeViewModel_Factory(discoveryRepositoryProvider);
  }

  /**
   * Builds the view model straight from a repository that the caller already holds, with no
   * provider involved.
   */
  public static SoundStripeViewModel newInstance(DiscoveryRepository discoveryRepository) {
    return new SoundStripeViewModel(discoveryRepository);
  }
}
