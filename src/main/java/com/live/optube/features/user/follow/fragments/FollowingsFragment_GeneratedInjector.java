/*
 * Lets the dependency graph inject fields into a FollowingsFragment instance.
 */
package com.live.optube.features.user.follow.fragments;

public interface FollowingsFragment_GeneratedInjector {
  void injectFollowingsFragment(FollowingsFragment followingsFragment);
}
