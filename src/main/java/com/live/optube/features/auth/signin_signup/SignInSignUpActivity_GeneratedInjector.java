/*
 * Interface with one method that takes a SignInSignUpActivity so its dependencies can be injected.
 */
package com.live.optube.features.auth.signin_signup;

public interface SignInSignUpActivity_GeneratedInjector {
  void injectSignInSignUpActivity(SignInSignUpActivity signInSignUpActivity);
}
