/*
 * Declares one method through which the gifts bottom sheet receives injected dependencies.
 */
package com.live.optube.features.gitfs.topgifters.dialogs;

public interface GiftsBottomSheet_GeneratedInjector {
  void injectGiftsBottomSheet(GiftsBottomSheet giftsBottomSheet);
}
