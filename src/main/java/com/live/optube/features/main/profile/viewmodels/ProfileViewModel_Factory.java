/*
 * Creates ProfileViewModel instances for Dagger from a user repository provider and a follow
 * repository provider. The constructor only stores both providers. Each get() resolves both, user
 * first, and passes them to newInstance, which calls the view model constructor.
 */
package com.live.optube.features.main.profile.viewmodels;

import com.live.optube.domain.repository.FollowRepository;
import com.live.optube.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  // Held as providers so the repositories are fetched each time a view model is built.
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<FollowRepository> followRepositoryProvider;

  public ProfileViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<FollowRepository> followRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.followRepositoryProvider = followRepositoryProvider;
  }

  // Builds a new view model per call; no instance is cached here.
  @Override
  public ProfileViewModel get() {
    return newInstance(userRepositoryProvider.get(), followRepositoryProvider.get());
  }

  // Static entry point for the component wiring; it is the same as calling the constructor.
  public static ProfileViewModel_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<FollowRepository> followRepositoryProvider) {
    return new ProfileViewModel_Factory(userRepositoryProvider, followRepositoryProvider);
  }

  // Construction path for callers that already hold both repositories. The argument order must
  // match the ProfileViewModel constructor.
  public static ProfileViewModel newInstance(UserRepository userRepository,
      FollowRepository followRepository) {
    return new ProfileViewModel(userRepository, followRepository);
  }
}
