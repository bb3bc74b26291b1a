/*
 * Declares the entry point Hilt calls to fill InterestsFragment's injected fields.
 */
package com.live.optube.features.auth.interests;

public interface InterestsFragment_GeneratedInjector {
  void injectInterestsFragment(InterestsFragment interestsFragment);
}
