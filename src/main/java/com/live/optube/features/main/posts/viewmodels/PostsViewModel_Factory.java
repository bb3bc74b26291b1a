/*
 * Builds PostsViewModel instances from a posts repository provider and a gifts repository
 * provider. get() resolves both and passes them to newInstance, posts first and gifts second,
 * matching the constructor. create() only stores the providers, so nothing is resolved until
 * get().
 */
package com.live.optube.features.main.posts.viewmodels;

import com.live.optube.domain.repository.GiftsRepository;
import com.live.optube.domain.repository.PostsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostsViewModel_Factory implements Factory<PostsViewModel> {
  private final Provider<PostsRepository> postsRepositoryProvider;

  private final Provider<GiftsRepository> giftsRepositoryProvider;

  public PostsViewModel_Factory(Provider<PostsRepository> postsRepositoryProvider,
      Provider<GiftsRepository> giftsRepositoryProvider) {
    this.postsRepositoryProvider = postsRepositoryProvider;
    this.giftsRepositoryProvider = giftsRepositoryProvider;
  }

  @Override
  public PostsViewModel get() {
    // Both providers are asked again on each call, so every new view model gets whatever instances
    // their scopes give out.
    return newInstance(postsRepositoryProvider.get(), giftsRepositoryProvider.get());
  }

  public static PostsViewModel_Factory create(Provider<PostsRepository> postsRepositoryProvider,
      Provider<GiftsRepository> giftsRepositoryProvider) {
    return new PostsViewModel_Factory(postsRepositoryProvider, giftsRepositoryProvider);
  }

  /**
   * Direct construction from ready repositories; swapping the two arguments would not compile,
   * since their types differ.
   */
  public static PostsViewModel newInstance(PostsRepository postsRepository,
      GiftsRepository giftsRepository) {
    return new PostsViewModel(postsRepository, giftsRepository);
  }
}
