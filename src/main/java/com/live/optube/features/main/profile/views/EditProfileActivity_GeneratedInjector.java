/*
 * Declares the one method the Hilt component calls to supply an EditProfileActivity with its
 * dependencies.
 */
package com.live.optube.features.main.profile.views;

public interface EditProfileActivity_GeneratedInjector {
  void injectEditProfileActivity(EditProfileActivity editProfileActivity);
}
