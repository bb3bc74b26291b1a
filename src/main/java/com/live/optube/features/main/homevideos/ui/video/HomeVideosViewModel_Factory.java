/*
 * Builds HomeVideosViewModel instances from three repository providers (videos, follow and gifts).
 * get() pulls one value from each provider and passes them to newInstance, which calls the
 * constructor in that same order. create() only wraps the providers, so no repository is resolved
 * until get() runs.
 */
package com.live.optube.features.main.homevideos.ui.video;

import com.live.optube.domain.repository.FollowRepository;
import com.live.optube.domain.repository.GiftsRepository;
import com.live.optube.domain.repository.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeVideosViewModel_Factory implements Factory<HomeVideosViewModel> {
  private final Provider<VideosRepository> videosRepositoryProvider;

  private final Provider<FollowRepository> followRepositoryProvider;

  private final Provider<GiftsRepository> giftsRepositoryProvider;

  public HomeVideosViewModel_Factory(Provider<VideosRepository> videosRepositoryProvider,
      Provider<FollowRepository> followRepositoryProvider,
      Provider<GiftsRepository> giftsRepositoryProvider) {
    this.videosRepositoryProvider = videosRepositoryProvider;
    this.followRepositoryProvider = followRepositoryProvider;
    this.giftsRepositoryProvider = giftsRepositoryProvider;
  }

  @Override
  public HomeVideosViewModel get() {
    // Each call asks all three providers again, so whether two view models share a repository
    // depends on how those providers are scoped.
    return newInstance(videosRepositoryProvider.get(), followRepositoryProvider.get(), giftsRepositoryProvider.get());
  }

  /**
   * Static entry point for wiring code; it stores the providers and resolves nothing yet.
   */
  public static HomeVideosViewModel_Factory create(
      Provider<VideosRepository> videosRepositoryProvider,
      Provider<FollowRepository> followRepositoryProvider,
      Provider<GiftsRepository> giftsRepositoryProvider) {
    return new HomeVideosViewModel_Factory(videosRepositoryProvider, followRepositoryProvider, giftsRepositoryProvider);
  }

  /**
   * Builds straight from ready instances and skips the providers; the argument order must match
   * the HomeVideosViewModel constructor.
   */
  public static HomeVideosViewModel newInstance(VideosRepository videosRepository,
      FollowRepository followRepository, GiftsRepository giftsRepository) {
    return new HomeVideosViewModel(videosRepository, followRepository, giftsRepository);
  }
}
