/*
 * Interface with one method that takes a LoginFragment so its dependencies can be injected.
 */
package com.live.optube.features.auth.login;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
