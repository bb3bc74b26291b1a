/*
 * Builds ReportViewModel instances from a SettingsRepository provider. get pulls a repository and
 * passes it to newInstance, which calls the constructor directly. No null check wraps the result,
 * because a constructor cannot return null.
 */
package com.live.optube.dialogs.report;

import com.live.optube.domain.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ReportViewModel_Factory implements Factory<ReportViewModel> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public ReportViewModel_Factory(Provider<SettingsRepository> settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public ReportViewModel get() {
    // A new ReportViewModel is created on every get call, with a repository freshly requested from
    // the provider; nothing is cached here.
    return newInstance(settingsRepositoryProvider.get());
  }

  public static ReportViewModel_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new ReportViewModel_Factory(settingsRepositoryProvider);
  }

  public static ReportViewModel newInstance(SettingsRepository settingsRepository) {
    return new ReportViewModel(settingsRepository);
  }
}
