/*
 * Interface with one method that takes a CodeVerificationActivity so its dependencies can be
 * injected.
 */
package com.live.optube.features.auth.verfication;

public interface CodeVerificationActivity_GeneratedInjector {
  void injectCodeVerificationActivity(CodeVerificationActivity codeVerificationActivity);
}
