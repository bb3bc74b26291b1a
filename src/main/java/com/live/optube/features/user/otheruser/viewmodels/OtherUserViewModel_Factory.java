/*
 * Builds OtherUserViewModel instances for Dagger. The factory holds one Provider per repository
 * the view model needs, and each get() call pulls a value from every provider and passes them to
 * the constructor through newInstance. The static create method wraps a set of providers in a new
 * factory, while newInstance lets callers that already hold the seven repositories build the view
 * model directly. The factory keeps no state beyond its providers, so whether repositories are
 * shared between calls depends on how those providers behave.
 */
package com.live.optube.features.user.otheruser.viewmodels;

import com.live.optube.domain.repository.BlockRepository;
import com.live.optube.domain.repository.FollowRepository;
import com.live.optube.domain.repository.OtherUserRepository;
import com.live.optube.domain.repository.SettingsRepository;
import com.live.optube.domain.repository.StoryRepository;
import com.live.optube.domain.repository.UserRepository;
import com.live.optube.domain.repository.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory so a component can ask for an OtherUserViewModel without knowing its
 * constructor arguments.
 */
public final class OtherUserViewModel_Factory implements Factory<OtherUserViewModel> {
  /**
   * Providers are stored rather than repositories, so each repository is resolved only when get()
   * runs, not when the factory is built.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<OtherUserRepository> otherUserRepositoryProvider;

  private final Provider<BlockRepository> blockRepositoryProvider;

  private final Provider<FollowRepository> followRepositoryProvider;

  private final Provider<VideosRepository> videosRepositoryProvider;

  private final Provider<StoryRepository> storyRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  /**
   * Stores the seven providers in the same order as the view model's constructor parameters;
   * nothing is resolved here.
   */
  public OtherUserViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<OtherUserRepository> otherUserRepositoryProvider,
      Provider<BlockRepository> blockRepositoryProvider,
      Provider<FollowRepository> followRepositoryProvider,
      Provider<VideosRepository> videosRepositoryProvider,
      Provider<StoryRepository> storyRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.otherUserRepositoryProvider = otherUserRepositoryProvider;
    this.blockRepositoryProvider = blockRepositoryProvider;
    this.followRepositoryProvider = followRepositoryProvider;
    this.videosRepositoryProvider = videosRepositoryProvider;
    this.storyRepositoryProvider = storyRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public OtherUserViewModel get() {
    // Resolves each provider in constructor order and builds a new view model; nothing is cached,
    // so two calls give two distinct view models.
    return newInstance(userRepositoryProvider.get(), otherUserRepositoryProvider.get(), blockRepositoryProvider.get(), followRepositoryProvider.get(), videosRepositoryProvider.get(), storyRepositoryProvider.get(), settingsRepositoryProvider.get());
  }

  /**
   * Static entry point that gives the same result as calling the constructor with these providers.
   */
  public static OtherUserViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<OtherUserRepository> otherUserRepositoryProvider,
      Provider<BlockRepository> blockRepositoryProvider,
      Provider<FollowRepository> followRepositoryProvider,
      Provider<VideosRepository> videosRepositoryProvider,
      Provider<StoryRepository> storyRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new OtherUserViewModel_Factory(userRepositoryProvider, otherUserRepositoryProvider, blockRepositoryProvider, followRepositoryProvider, videosRepositoryProvider, storyRepositoryProvider, settingsRepositoryProvider);
  }

  /**
   * Builds the view model straight from already resolved repositories, bypassing the providers;
   * get() delegates here.
   */
  public static OtherUserViewModel newInstance(UserRepository userRepository,
      OtherUserRepository otherUserRepository, BlockRepository blockRepository,
      FollowRepository followRepository, VideosRepository videosRepository,
      StoryRepository storyRepository, SettingsRepository settingsRepository) {
    return new OtherUserViewModel(userRepository, otherUserRepository, blockRepository, followRepository, videosRepository, storyRepository, settingsRepository);
  }
}
