/*
 * Declares the entry point Hilt calls to fill InterestsActivity's injected fields.
 */
package com.live.optube.features.auth.interests;

public interface InterestsActivity_GeneratedInjector {
  void injectInterestsActivity(InterestsActivity interestsActivity);
}
