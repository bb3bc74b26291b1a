/*
 * Declares the entry point Hilt calls to fill ForgotPasswordActivity's injected fields.
 */
package com.live.optube.features.auth.forgotpassword;

public interface ForgotPasswordActivity_GeneratedInjector {
  void injectForgotPasswordActivity(ForgotPasswordActivity forgotPasswordActivity);
}
