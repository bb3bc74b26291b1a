package com.live.optube.features.settings.change_password;

public interface ChangePasswordActivity_GeneratedInjector {
  /**
   * Declares one method that takes a ChangePasswordActivity to inject.
   */
  void injectChangePasswordActivity(ChangePasswordActivity changePasswordActivity);
}
