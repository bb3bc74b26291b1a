/*
 * Declares the entry point Hilt calls to fill CreateAccountActivity's injected fields.
 */
package com.live.optube.features.auth.create_account;

public interface CreateAccountActivity_GeneratedInjector {
  void injectCreateAccountActivity(CreateAccountActivity createAccountActivity);
}
