/*
 * Interface with one method that takes a CodeVerificationFragment so its dependencies can be
 * injected.
 */
package com.live.optube.features.auth.verfication;

public interface CodeVerificationFragment_GeneratedInjector {
  void injectCodeVerificationFragment(
      CodeVerificationFragment codeVerificationFragment);
}
