/*
 * Builds FollowersViewModel instances for Dagger by taking a FollowRepository from the stored
 * provider and handing it to the view model's constructor.
 */
package com.live.optube.features.user.follow.viewmodels;

import com.live.optube.domain.repository.FollowRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FollowersViewModel_Factory implements Factory<FollowersViewModel> {
  private final Provider<FollowRepository> followRepositoryProvider;

  public FollowersViewModel_Factory(Provider<FollowRepository> followRepositoryProvider) {
    this.followRepositoryProvider = followRepositoryProvider;
  }

  @Override
  public FollowersViewModel get() {
    // The provider is queried again on every call, so repository sharing across view models
    // depends on how the provider is scoped.
    return newInstance(followRepositoryProvider.get());
  }

  public static FollowersViewModel_Factory create(
      Provider<FollowRepository> followRepositoryProvider) {
    return new FollowersViewModel_Factory(followRepositoryProvider);
  }

  /**
   * Builds the view model straight from a repository that the caller already holds, with no
   * provider involved.
   */
  public static FollowersViewModel newInstance(FollowRepository followRepository) {
    return new FollowersViewModel(followRepository);
  }
}
