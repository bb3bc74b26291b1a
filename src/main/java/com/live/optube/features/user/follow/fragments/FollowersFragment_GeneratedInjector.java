/*
 * Lets the dependency graph inject fields into a FollowersFragment instance.
 */
package com.live.optube.features.user.follow.fragments;

public interface FollowersFragment_GeneratedInjector {
  void injectFollowersFragment(FollowersFragment followersFragment);
}
