/*
 * Builds DeleteAccountViewModel instances for Dagger: get pulls a UserRepository from the stored
 * provider and hands it to newInstance, which calls the constructor, while create only wraps this
 * class's constructor.
 */
package com.live.optube.features.settings.deleteaccount;

import com.live.optube.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteAccountViewModel_Factory implements Factory<DeleteAccountViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  public DeleteAccountViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public DeleteAccountViewModel get() {
    // The repository is requested on each call, so every get creates a new view model.
    return newInstance(userRepositoryProvider.get());
  }

  public static DeleteAccountViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new DeleteAccountViewModel_Factory(userRepositoryProvider);
  }

  public static DeleteAccountViewModel newInstance(UserRepository userRepository) {
    return new DeleteAccountViewModel(userRepository);
  }
}
