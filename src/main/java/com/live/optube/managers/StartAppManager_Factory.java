/*
 * Creates StartAppManager instances for Dagger from a settings provider and a live provider. get()
 * resolves both in constructor order and passes them to newInstance, while create wraps a pair of
 * providers in a new factory. Nothing is cached, so each get() builds a new manager.
 */
package com.live.optube.managers;

import com.live.optube.domain.repository.LiveRepository;
import com.live.optube.domain.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartAppManager_Factory implements Factory<StartAppManager> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<LiveRepository> liveRepositoryProvider;

  public StartAppManager_Factory(Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<LiveRepository> liveRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.liveRepositoryProvider = liveRepositoryProvider;
  }

  @Override
  public StartAppManager get() {
    // Settings is resolved before live, matching the order of the constructor's parameters.
    return newInstance(settingsRepositoryProvider.get(), liveRepositoryProvider.get());
  }

  public static StartAppManager_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<LiveRepository> liveRepositoryProvider) {
    return new StartAppManager_Factory(settingsRepositoryProvider, liveRepositoryProvider);
  }

  /**
   * Lets code that already holds both repositories build the manager without going through
   * providers; get() delegates here.
   */
  public static StartAppManager newInstance(SettingsRepository settingsRepository,
      LiveRepository liveRepository) {
    return new StartAppManager(settingsRepository, liveRepository);
  }
}
