package com.live.optube.features.messages.views;

public interface ChatListFragment_GeneratedInjector {
  /**
   * Declares one method that takes a ChatListFragment to inject.
   */
  void injectChatListFragment(ChatListFragment chatListFragment);
}
