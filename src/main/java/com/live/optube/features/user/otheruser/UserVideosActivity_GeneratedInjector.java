/*
 * Lets the dependency graph inject fields into a UserVideosActivity instance.
 */
package com.live.optube.features.user.otheruser;

public interface UserVideosActivity_GeneratedInjector {
  void injectUserVideosActivity(UserVideosActivity userVideosActivity);
}
