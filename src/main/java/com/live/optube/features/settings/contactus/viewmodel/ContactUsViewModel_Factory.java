/*
 * Builds ContactUsViewModel instances for Dagger from a SettingsRepository provider; get asks the
 * provider for a repository and passes it to newInstance, which runs the constructor, while create
 * only wraps this class's constructor.
 */
package com.live.optube.features.settings.contactus.viewmodel;

import com.live.optube.domain.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactUsViewModel_Factory implements Factory<ContactUsViewModel> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public ContactUsViewModel_Factory(Provider<SettingsRepository> settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public ContactUsViewModel get() {
    // The repository is fetched on each call, so every get yields a new view model; whether the
    // repository itself is shared is up to the provider.
    return newInstance(settingsRepositoryProvider.get());
  }

  public static ContactUsViewModel_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new ContactUsViewModel_Factory(settingsRepositoryProvider);
  }

  public static ContactUsViewModel newInstance(SettingsRepository settingsRepository) {
    return new ContactUsViewModel(settingsRepository);
  }
}
