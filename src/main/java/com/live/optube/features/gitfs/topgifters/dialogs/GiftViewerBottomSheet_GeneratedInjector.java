/*
 * Declares one method through which the gift viewer bottom sheet receives injected dependencies.
 */
package com.live.optube.features.gitfs.topgifters.dialogs;

public interface GiftViewerBottomSheet_GeneratedInjector {
  void injectGiftViewerBottomSheet(GiftViewerBottomSheet giftViewerBottomSheet);
}
