/*
 * Declares the entry point Hilt calls to fill the injected fields of
 * ForgotPasswordVerificationFragment.
 */
package com.live.optube.features.auth.forgotpassword;

public interface ForgotPasswordVerificationFragment_GeneratedInjector {
  void injectForgotPasswordVerificationFragment(
      ForgotPasswordVerificationFragment forgotPasswordVerificationFragment);
}
