/*
 * Creates FindFriendsViewModel instances for Dagger from one FollowRepository provider. get()
 * resolves the repository and hands it to newInstance, which calls the constructor.
 */
package com.live.optube.features.main.profile.viewmodels;

import com.live.optube.domain.repository.FollowRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FindFriendsViewModel_Factory implements Factory<FindFriendsViewModel> {
  // Resolved again on each get() call, not once when the factory is built.
  private final Provider<FollowRepository> followRepositoryProvider;

  public FindFriendsViewModel_Factory(Provider<FollowRepository> followRepositoryProvider) {
    this.followRepositoryProvider = followRepositoryProvider;
  }

  // Returns a new view model on every call, using whatever repository the provider gives back at
  // that moment.
  @Override
  public FindFriendsViewModel get() {
    return newInstance(followRepositoryProvider.get());
  }

  public static FindFriendsViewModel_Factory create(
      Provider<FollowRepository> followRepositoryProvider) {
    return new FindFriendsViewModel_Factory(followRepositoryProvider);
  }

  // Skips providers entirely, for callers that already hold a FollowRepository.
  public static FindFriendsViewModel newInstance(FollowRepository followRepository) {
    return new FindFriendsViewModel(followRepository);
  }
}
