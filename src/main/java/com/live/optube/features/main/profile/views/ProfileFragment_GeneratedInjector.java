/*
 * Declares the one method the Hilt component calls to supply a ProfileFragment with its
 * dependencies.
 */
package com.live.optube.features.main.profile.views;

public interface ProfileFragment_GeneratedInjector {
  void injectProfileFragment(ProfileFragment profileFragment);
}
