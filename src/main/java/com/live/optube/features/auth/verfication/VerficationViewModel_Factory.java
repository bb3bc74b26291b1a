/*
 * Builds VerficationViewModel objects for Dagger from a UserRepository provider and a
 * ProfileParallelLoader provider. create() only stores the providers. get() resolves both and
 * passes them to newInstance, which runs the constructor, so dependencies are fetched only when
 * get() is called.
 */
package com.live.optube.features.auth.verfication;

import com.live.optube.domain.repository.UserRepository;
import com.live.optube.managers.ProfileParallelLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerficationViewModel_Factory implements Factory<VerficationViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ProfileParallelLoader> profileParallelLoaderProvider;

  public VerficationViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<ProfileParallelLoader> profileParallelLoaderProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.profileParallelLoaderProvider = profileParallelLoaderProvider;
  }

  @Override
  public VerficationViewModel get() {
    // The providers are asked again on every call, and newInstance always uses new, so each get()
    // returns a separate VerficationViewModel.
    return newInstance(userRepositoryProvider.get(), profileParallelLoaderProvider.get());
  }

  public static VerficationViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<ProfileParallelLoader> profileParallelLoaderProvider) {
    return new VerficationViewModel_Factory(userRepositoryProvider, profileParallelLoaderProvider);
  }

  /**
   * This is static, so a VerficationViewModel can be built without a factory when both
   * dependencies are already at hand.
   */
  public static VerficationViewModel newInstance(UserRepository userRepository,
      ProfileParallelLoader profileParallelLoader) {
    return new VerficationViewModel(userRepository, profileParallelLoader);
  }
}
