package com.live.optube.features.settings.blockedusers.view;

public interface BlockedUsersActivity_GeneratedInjector {
  /**
   * Declares one method that takes a BlockedUsersActivity to inject.
   */
  void injectBlockedUsersActivity(BlockedUsersActivity blockedUsersActivity);
}
