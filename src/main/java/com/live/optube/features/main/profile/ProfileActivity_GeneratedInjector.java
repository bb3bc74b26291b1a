/*
 * Declares the one method the Hilt component calls to supply a ProfileActivity with its
 * dependencies.
 */
package com.live.optube.features.main.profile;

public interface ProfileActivity_GeneratedInjector {
  void injectProfileActivity(ProfileActivity profileActivity);
}
