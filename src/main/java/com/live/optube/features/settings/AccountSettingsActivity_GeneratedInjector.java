package com.live.optube.features.settings;

public interface AccountSettingsActivity_GeneratedInjector {
  /**
   * Declares one method that takes an AccountSettingsActivity to inject.
   */
  void injectAccountSettingsActivity(AccountSettingsActivity accountSettingsActivity);
}
