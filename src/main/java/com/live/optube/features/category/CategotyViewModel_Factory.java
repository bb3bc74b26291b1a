/*
 * Builds CategotyViewModel objects for Dagger from a single UserRepository provider. create() only
 * wraps the provider. get() resolves it and passes the repository to newInstance, which calls the
 * constructor.
 */
package com.live.optube.features.category;

import com.live.optube.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategotyViewModel_Factory implements Factory<CategotyViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  public CategotyViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public CategotyViewModel get() {
    // The provider is queried on every call, and newInstance always uses new, so each get() yields
    // a separate view model.
    return newInstance(userRepositoryProvider.get());
  }

  public static CategotyViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new CategotyViewModel_Factory(userRepositoryProvider);
  }

  public static CategotyViewModel newInstance(UserRepository userRepository) {
    return new CategotyViewModel(userRepository);
  }
}
