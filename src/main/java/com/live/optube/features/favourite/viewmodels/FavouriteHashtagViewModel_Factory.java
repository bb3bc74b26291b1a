/*
 * Builds FavouriteHashtagViewModel instances for Dagger from two repository providers. create()
 * only stores the providers, so no repository is requested until get() runs. Each get() then asks
 * both providers for their repositories and hands them to newInstance, which calls the view-model
 * constructor directly.
 */
package com.live.optube.features.favourite.viewmodels;

import com.live.optube.domain.repository.DiscoveryRepository;
import com.live.optube.domain.repository.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavouriteHashtagViewModel_Factory implements Factory<FavouriteHashtagViewModel> {
  private final Provider<VideosRepository> videosRepositoryProvider;

  private final Provider<DiscoveryRepository> discoveryRepositoryProvider;

  public FavouriteHashtagViewModel_Factory(Provider<VideosRepository> videosRepositoryProvider,
      Provider<DiscoveryRepository> discoveryRepositoryProvider) {
    this.videosRepositoryProvider = videosRepositoryProvider;
    this.discoveryRepositoryProvider = discoveryRepositoryProvider;
  }

  @Override
  public FavouriteHashtagViewModel get() {
    // Providers are read in constructor-argument order, videos first, then discovery. A new view
    // model is built on every call, and none is cached here.
    return newInstance(videosRepositoryProvider.get(), discoveryRepositoryProvider.get());
  }

  public static FavouriteHashtagViewModel_Factory create(
      Provider<VideosRepository> videosRepositoryProvider,
      Provider<DiscoveryRepository> discoveryRepositoryProvider) {
    return new FavouriteHashtagViewModel_Factory(videosRepositoryProvider, discoveryRepositoryProvider);
  }

  public static FavouriteHashtagViewModel newInstance(VideosRepository videosRepository,
      DiscoveryRepository discoveryRepository) {
    return new FavouriteHashtagViewModel(videosRepository, discoveryRepository);
  }
}
