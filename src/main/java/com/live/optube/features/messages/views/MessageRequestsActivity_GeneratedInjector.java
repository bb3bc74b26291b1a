package com.live.optube.features.messages.views;

public interface MessageRequestsActivity_GeneratedInjector {
  /**
   * Declares one method that takes a MessageRequestsActivity to inject.
   */
  void injectMessageRequestsActivity(MessageRequestsActivity messageRequestsActivity);
}
