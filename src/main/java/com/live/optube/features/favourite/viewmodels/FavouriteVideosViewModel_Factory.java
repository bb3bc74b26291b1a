/*
 * Builds FavouriteVideosViewModel instances for Dagger from a single VideosRepository provider.
 * create() only stores the provider. Each get() asks it for a repository and passes that to
 * newInstance, which calls the view-model constructor. Every call therefore yields a new view
 * model.
 */
package com.live.optube.features.favourite.viewmodels;

import com.live.optube.domain.repository.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavouriteVideosViewModel_Factory implements Factory<FavouriteVideosViewModel> {
  private final Provider<VideosRepository> videosRepositoryProvider;

  public FavouriteVideosViewModel_Factory(Provider<VideosRepository> videosRepositoryProvider) {
    this.videosRepositoryProvider = videosRepositoryProvider;
  }

  @Override
  public FavouriteVideosViewModel get() {
    return newInstance(videosRepositoryProvider.get());
  }

  public static FavouriteVideosViewModel_Factory create(
      Provider<VideosRepository> videosRepositoryProvider) {
    return new FavouriteVideosViewModel_Factory(videosRepositoryProvider);
  }

  public static FavouriteVideosViewModel newInstance(VideosRepository videosRepository) {
    return new FavouriteVideosViewModel(videosRepository);
  }
}
