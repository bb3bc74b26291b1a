/*
 * Declares the entry point Hilt calls to fill ForgotPasswordFragment's injected fields.
 */
package com.live.optube.features.auth.forgotpassword;

public interface ForgotPasswordFragment_GeneratedInjector {
  void injectForgotPasswordFragment(ForgotPasswordFragment forgotPasswordFragment);
}
