/*
 * Builds ForgotPasswordViewModel instances for Dagger from a UserRepository provider and a
 * ProfileParallelLoader provider. The graph calls create once to wrap both providers and then
 * calls get for each request. get resolves both providers and passes the results to newInstance,
 * which can also be called directly when both dependencies are already available.
 */
package com.live.optube.features.auth.forgotpassword;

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
public final class ForgotPasswordViewModel_Factory implements Factory<ForgotPasswordViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ProfileParallelLoader> profileParallelLoaderProvider;

  public ForgotPasswordViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<ProfileParallelLoader> profileParallelLoaderProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.profileParallelLoaderProvider = profileParallelLoaderProvider;
  }

  @Override
  public ForgotPasswordViewModel get() {
    // Resolves the repository before the loader, and creates a new view model on every call
    // regardless of how the providers are scoped.
    return newInstance(userRepositoryProvider.get(), profileParallelLoaderProvider.get());
  }

  public static ForgotPasswordViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<ProfileParallelLoader> profileParallelLoaderProvider) {
    return new ForgotPasswordViewModel_Factory(userRepositoryProvider, profileParallelLoaderProvider);
  }

  public static ForgotPasswordViewModel newInstance(UserRepository userRepository,
      ProfileParallelLoader profileParallelLoader) {
    return new ForgotPasswordViewModel(userRepository, profileParallelLoader);
  }
}
