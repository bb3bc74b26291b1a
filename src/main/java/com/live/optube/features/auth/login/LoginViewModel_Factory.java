/*
 * Builds LoginViewModel objects for Dagger. The two stored providers are not touched when the
 * factory is made; get() asks each one for its value and passes both to newInstance, which runs
 * the constructor.
 */
package com.live.optube.features.auth.login;

import com.live.optube.domain.repository.UserRepository;
import com.live.optube.managers.ProfileParallelLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ProfileParallelLoader> profileParallelLoaderProvider;

  public LoginViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<ProfileParallelLoader> profileParallelLoaderProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.profileParallelLoaderProvider = profileParallelLoaderProvider;
  }

  @Override
  public LoginViewModel get() {
    // The providers are queried again on every call, and newInstance always uses new, so each
    // get() returns a separate LoginViewModel.
    return newInstance(userRepositoryProvider.get(), profileParallelLoaderProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<ProfileParallelLoader> profileParallelLoaderProvider) {
    return new LoginViewModel_Factory(userRepositoryProvider, profileParallelLoaderProvider);
  }

  /**
   * This is static, so a LoginViewModel can be built without a factory when both dependencies are
   * already in hand.
   */
  public static LoginViewModel newInstance(UserRepository userRepository,
      ProfileParallelLoader profileParallelLoader) {
    return new LoginViewModel(userRepository, profileParallelLoader);
  }
}
