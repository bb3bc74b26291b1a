/*
 * Builds ReportProblemViewModel instances for Dagger: get pulls a SettingsRepository from the
 * stored provider and passes it to newInstance, which runs the constructor, while create only
 * wraps this class's constructor.
 */
package com.live.optube.features.settings.contactus.viewmodel;

import com.live.optube.domain.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportProblemViewModel_Factory implements Factory<ReportProblemViewModel> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public ReportProblemViewModel_Factory(Provider<SettingsRepository> settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public ReportProblemViewModel get() {
    // The provider is consulted on every call, so each get returns a new view model built around
    // whatever repository the provider supplies.
    return newInstance(settingsRepositoryProvider.get());
  }

  public static ReportProblemViewModel_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new ReportProblemViewModel_Factory(settingsRepositoryProvider);
  }

  public static ReportProblemViewModel newInstance(SettingsRepository settingsRepository) {
    return new ReportProblemViewModel(settingsRepository);
  }
}
