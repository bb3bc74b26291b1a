/*
 * Builds BirthDateViewModel instances for Dagger from a UserRepository provider. create wraps the
 * provider once. Each get call resolves the provider and passes the repository to newInstance,
 * which constructs the view model.
 */
package com.live.optube.features.auth.birthdate.viewmodel;

import com.live.optube.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class BirthDateViewModel_Factory implements Factory<BirthDateViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  public BirthDateViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public BirthDateViewModel get() {
    // Builds a new view model on every call, even when the provider returns a shared repository.
    return newInstance(userRepositoryProvider.get());
  }

  public static BirthDateViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new BirthDateViewModel_Factory(userRepositoryProvider);
  }

  public static BirthDateViewModel newInstance(UserRepository userRepository) {
    return new BirthDateViewModel(userRepository);
  }
}
