/*
 * Lets the dependency graph inject fields into an OtherUserActivity instance.
 */
package com.live.optube.features.user.otheruser;

public interface OtherUserActivity_GeneratedInjector {
  void injectOtherUserActivity(OtherUserActivity otherUserActivity);
}
