/*
 * Builds BlockedUsersViewModel objects from a stored BlockRepository provider. get() resolves that
 * provider and passes the repository to newInstance, which calls the constructor. Nothing is
 * cached here, so each get() returns a new view model.
 */
package com.live.optube.features.settings.blockedusers.viewmodel;

import com.live.optube.domain.repository.BlockRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class BlockedUsersViewModel_Factory implements Factory<BlockedUsersViewModel> {
  private final Provider<BlockRepository> blockRepositoryProvider;

  public BlockedUsersViewModel_Factory(Provider<BlockRepository> blockRepositoryProvider) {
    this.blockRepositoryProvider = blockRepositoryProvider;
  }

  @Override
  public BlockedUsersViewModel get() {
    // The provider is resolved again on each call; nothing from an earlier call is reused.
    return newInstance(blockRepositoryProvider.get());
  }

  public static BlockedUsersViewModel_Factory create(
      Provider<BlockRepository> blockRepositoryProvider) {
    return new BlockedUsersViewModel_Factory(blockRepositoryProvider);
  }

  // Builds the view model straight from a repository, bypassing providers.
  public static BlockedUsersViewModel newInstance(BlockRepository blockRepository) {
    return new BlockedUsersViewModel(blockRepository);
  }
}
