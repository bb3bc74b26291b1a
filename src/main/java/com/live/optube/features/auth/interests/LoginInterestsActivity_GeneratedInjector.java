/*
 * Declares the entry point Hilt calls to fill LoginInterestsActivity's injected fields.
 */
package com.live.optube.features.auth.interests;

public interface LoginInterestsActivity_GeneratedInjector {
  void injectLoginInterestsActivity(LoginInterestsActivity loginInterestsActivity);
}
