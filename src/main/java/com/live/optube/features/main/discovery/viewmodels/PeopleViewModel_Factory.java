/*
 * Builds PeopleViewModel objects for Dagger. get takes a UserRepository from the stored provider
 * and passes it to newInstance, which calls the constructor. create only wraps a provider.
 */
package com.live.optube.features.main.discovery.viewmodels;

import com.live.optube.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PeopleViewModel_Factory implements Factory<PeopleViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  public PeopleViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public PeopleViewModel get() {
    // A new view model is made on every call.
    return newInstance(userRepositoryProvider.get());
  }

  public static PeopleViewModel_Factory create(Provider<UserRepository> userRepositoryProvider) {
    return new PeopleViewModel_Factory(userRepositoryProvider);
  }

  /**
   * Usable by callers that already hold a UserRepository.
   */
  public static PeopleViewModel newInstance(UserRepository userRepository) {
    return new PeopleViewModel(userRepository);
  }
}
