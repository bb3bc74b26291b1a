/*
 * Builds InterestsViewModel instances for Dagger from a UserRepository provider and a
 * ProfileParallelLoader provider. create wraps both providers once. Each get call resolves both
 * providers and passes the results to newInstance, which can also be called directly when the
 * dependencies are already available.
 */
package com.live.optube.features.auth.interests;

import com.live.optube.domain.repository.UserRepository;
import com.live.optube.managers.ProfileParallelLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class InterestsViewModel_Factory implements Factory<InterestsViewModel> {
  // The provider is kept instead of a resolved value, so each get call asks it again.
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ProfileParallelLoader> profileParallelLoaderProvider;

  public InterestsViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<ProfileParallelLoader> profileParallelLoaderProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.profileParallelLoaderProvider = profileParallelLoaderProvider;
  }

  @Override
  public InterestsViewModel get() {
    // Resolves the repository before the loader and returns a new view model on every call.
    return newInstance(userRepositoryProvider.get(), profileParallelLoaderProvider.get());
  }

  public static InterestsViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<ProfileParallelLoader> profileParallelLoaderProvider) {
    return new InterestsViewModel_Factory(userRepositoryProvider, profileParallelLoaderProvider);
  }

  public static InterestsViewModel newInstance(UserRepository userRepository,
      ProfileParallelLoader profileParallelLoader) {
    return new InterestsViewModel(userRepository, profileParallelLoader);
  }
}
