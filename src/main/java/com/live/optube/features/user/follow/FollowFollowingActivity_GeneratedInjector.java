/*
 * Lets the dependency graph inject fields into a FollowFollowingActivity instance.
 */
package com.live.optube.features.user.follow;

public interface FollowFollowingActivity_GeneratedInjector {
  void injectFollowFollowingActivity(FollowFollowingActivity followFollowingActivity);
}
