/*
 * Supplies SoundVideosViewModel instances to Dagger from one VideosRepository provider. get()
 * resolves the provider and passes the repository to newInstance, and create wraps a provider in a
 * new factory.
 */
package com.live.optube.features.videosound;

import com.live.optube.domain.repository.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SoundVideosViewModel_Factory implements Factory<SoundVideosViewModel> {
  private final Provider<VideosRepository> videosRepositoryProvider;

  public SoundVideosViewModel_Factory(Provider<VideosRepository> videosRepositoryProvider) {
    this.videosRepositoryProvider = videosRepositoryProvider;
  }

  @Override
  public SoundVideosViewModel get() {
    return newInstance(videosRepositoryProvider.get());
  }

  public static SoundVideosViewModel_Factory create(
      Provider<VideosRepository> videosRepositoryProvider) {
    return new SoundVideosViewModel_Factory(videosRepositoryProvider);
  }

  public static SoundVideosViewModel newInstance(VideosRepository videosRepository) {
    return new SoundVideosViewModel(videosRepository);
  }
}
