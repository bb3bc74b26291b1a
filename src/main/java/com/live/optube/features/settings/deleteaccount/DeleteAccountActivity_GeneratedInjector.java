/*
 * Declares one method that injects dependencies into a given DeleteAccountActivity.
 */
package com.live.optube.features.settings.deleteaccount;

public interface DeleteAccountActivity_GeneratedInjector {
  void injectDeleteAccountActivity(DeleteAccountActivity deleteAccountActivity);
}
