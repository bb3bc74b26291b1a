package com.live.optube.features.live.homelive.dialogs;

/**
 * FragmentC implements this; calling it fills the bottom sheet's injected fields.
 */
public interface LiveJoinRequestsBottomSheet_GeneratedInjector {
  void injectLiveJoinRequestsBottomSheet(LiveJoinRequestsBottomSheet liveJoinRequestsBottomSheet);
}
