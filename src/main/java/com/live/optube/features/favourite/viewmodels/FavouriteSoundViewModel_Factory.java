/*
 * Builds FavouriteSoundViewModel instances for Dagger from a single VideosRepository provider.
 * create() only stores the provider. Each get() asks it for a repository and passes that to
 * newInstance, which calls the view-model constructor. Every call therefore yields a new view
 * model.
 */
package com.live.optube.features.favourite.viewmodels;

import com.live.optube.domain.repository.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavouriteSoundViewModel_Factory implements Factory<FavouriteSoundViewModel> {
  private final Provider<VideosRepository> videosRepositoryProvider;

  public FavouriteSoundViewModel_Factory(Provider<VideosRepository> videosRepositoryProvider) {
    this.videosRepositoryProvider = videosRepositoryProvider;
  }

  @Override
  public FavouriteSoundViewModel get() {
    return newInstance(videosRepositoryProvider.get());
  }

  public static FavouriteSoundViewModel_Factory create(
      Provider<VideosRepository> videosRepositoryProvider) {
    return new FavouriteSoundViewModel_Factory(videosRepositoryProvider);
  }

  public static FavouriteSoundViewModel newInstance(VideosRepository videosRepository) {
    return new FavouriteSoundViewModel(videosRepository);
  }
}
