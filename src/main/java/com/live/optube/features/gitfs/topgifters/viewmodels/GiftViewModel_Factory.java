/*
 * Builds GiftViewModel instances for Dagger from a single GiftsRepository provider. create() only
 * stores the provider. Each get() asks it for a repository and passes that to newInstance, which
 * calls the constructor. Every call therefore returns a new view model.
 */
package com.live.optube.features.gitfs.topgifters.viewmodels;

import com.live.optube.domain.repository.GiftsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GiftViewModel_Factory implements Factory<GiftViewModel> {
  private final Provider<GiftsRepository> giftsRepositoryProvider;

  public GiftViewModel_Factory(Provider<GiftsRepository> giftsRepositoryProvider) {
    this.giftsRepositoryProvider = giftsRepositoryProvider;
  }

  @Override
  public GiftViewModel get() {
    return newInstance(giftsRepositoryProvider.get());
  }

  public static GiftViewModel_Factory create(Provider<GiftsRepository> giftsRepositoryProvider) {
    return new GiftViewModel_Factory(giftsRepositoryProvider);
  }

  public static GiftViewModel newInstance(GiftsRepository giftsRepository) {
    return new GiftViewModel(giftsRepository);
  }
}
