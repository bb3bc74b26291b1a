/*
 * Declares the one method the Hilt component calls to supply a FindFriendsActivity with its
 * dependencies.
 */
package com.live.optube.features.main.profile.views;

public interface FindFriendsActivity_GeneratedInjector {
  void injectFindFriendsActivity(FindFriendsActivity findFriendsActivity);
}
