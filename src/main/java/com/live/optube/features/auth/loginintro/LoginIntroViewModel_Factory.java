/*
 * Builds LoginIntroViewModel objects for Dagger from a UserRepository provider and a
 * ProfileParallelLoader provider. create() only stores the providers. get() resolves both and
 * hands them to newInstance, which calls the constructor, so no dependency is fetched until get()
 * runs.
 */
package com.live.optube.features.auth.loginintro;

import com.live.optube.domain.repository.UserRepository;
import com.live.optube.managers.ProfileParallelLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginIntroViewModel_Factory implements Factory<LoginIntroViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ProfileParallelLoader> profileParallelLoaderProvider;

  public LoginIntroViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<ProfileParallelLoader> profileParallelLoaderProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.profileParallelLoaderProvider = profileParallelLoaderProvider;
  }

  @Override
  public LoginIntroViewModel get() {
    // Both providers are queried on every call, and newInstance always uses new, so repeated get()
    // calls yield distinct view models.
    return newInstance(userRepositoryProvider.get(), profileParallelLoaderProvider.get());
  }

  public static LoginIntroViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<ProfileParallelLoader> profileParallelLoaderProvider) {
    return new LoginIntroViewModel_Factory(userRepositoryProvider, profileParallelLoaderProvider);
  }

  /**
   * This is static, so a LoginIntroViewModel can be built without a factory when both dependencies
   * are already available.
   */
  public static LoginIntroViewModel newInstance(UserRepository userRepository,
      ProfileParallelLoader profileParallelLoader) {
    return new LoginIntroViewModel(userRepository, profileParallelLoader);
  }
}
