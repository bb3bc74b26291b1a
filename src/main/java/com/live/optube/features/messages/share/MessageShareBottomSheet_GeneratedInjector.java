package com.live.optube.features.messages.share;

/**
 * Declares one method that takes a MessageShareBottomSheet to inject.
 */
public interface MessageShareBottomSheet_GeneratedInjector {
  void injectMessageShareBottomSheet(MessageShareBottomSheet messageShareBottomSheet);
}
