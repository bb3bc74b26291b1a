/*
 * Declares the entry point Hilt calls to fill the injected fields of
 * ForgotPasswordVerificationActivity.
 */
package com.live.optube.features.auth.forgotpassword;

public interface ForgotPasswordVerificationActivity_GeneratedInjector {
  void injectForgotPasswordVerificationActivity(
      ForgotPasswordVerificationActivity forgotPasswordVerificationActivity);
}
