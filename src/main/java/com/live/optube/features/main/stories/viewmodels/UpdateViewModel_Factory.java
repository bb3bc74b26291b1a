/*
 * Creates UpdateViewModel instances for Dagger from one SettingsRepository provider. get()
 * resolves the repository and hands it to newInstance, which calls the constructor.
 */
package com.live.optube.features.main.stories.viewmodels;

import com.live.optube.domain.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UpdateViewModel_Factory implements Factory<UpdateViewModel> {
  // Looked up again on every get() call, not once when the factory is built.
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public UpdateViewModel_Factory(Provider<SettingsRepository> settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  // Returns a new view model each call, built with the repository the provider returns at that
  // moment.
  @Override
  public UpdateViewModel get() {
    return newInstance(settingsRepositoryProvider.get());
  }

  public static UpdateViewModel_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new UpdateViewModel_Factory(settingsRepositoryProvider);
  }

  // Bypasses providers for callers that already hold a SettingsRepository.
  public static UpdateViewModel newInstance(SettingsRepository settingsRepository) {
    return new UpdateViewModel(settingsRepository);
  }
}
